/*
 * Orders TrailerFormat objects by getPriority, ascending, through compareValues; any other element
 * type fails its cast.
 */
package com.zenvaria.tv.data.api;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((TrailerFormat) left).getPriority(), ((TrailerFormat) right).getPriority());
    }
}
