/*
 * Orders files newest first, because compare passes the second file's lastModified before the
 * first's.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Intrinsics.compare(((File) second).lastModified(), ((File) first).lastModified());
    }
}
