/*
 * Orders TrailerFormat items by ascending priority.
 */
package com.zenvaria.tv.data.api;

import java.util.Comparator;

public final class AscendingKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Kotlin's compareValues ranks null before any non-null value; an argument that is not a
        // TrailerFormat throws ClassCastException.
        return kotlin.comparisons.ComparisonsKt.compareValues(((TrailerFormat) left).getPriority(), ((TrailerFormat) right).getPriority());
    }
}
