package com.zenvaria.tv.data.repository;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator2 implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // File.lastModified returns 0 for a missing file or on an I/O error, so all such files
        // share one key.
        return kotlin.comparisons.ComparisonsKt.compareValues(((File) t).lastModified(), ((File) t2).lastModified());
    }
}
