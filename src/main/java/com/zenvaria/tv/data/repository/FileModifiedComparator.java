package com.zenvaria.tv.data.repository;

import java.io.File;
import java.util.Comparator;

// Orders files by their last-modified time, oldest first.
public final class FileModifiedComparator
        implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be File; a file that does not exist reports lastModified 0.
        return kotlin.comparisons.ComparisonsKt.compareValues(((File) a).lastModified(), ((File) b).lastModified());
    }
}
