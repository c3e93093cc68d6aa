/*
 * Orders Files by last-modified time, oldest first; missing files report 0 and so sort first.
 */
package com.zenvaria.tv.ui.screens.collections;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((File) o1).lastModified(), ((File) o2).lastModified());
    }
}
