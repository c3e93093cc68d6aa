/*
 * Splits TrailerFormat items into two groups by a 30 fps threshold and can serve as the first key
 * of a chain such as ThenByComparator or ThenByDescendingComparator.
 */
package com.zenvaria.tv.data.api;

import java.util.Comparator;

// Orders formats at or below 30 fps before higher frame rates.
public final class FlagFirstComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        int second = 0;
        // Example: 24 fps maps to 0 and 60 fps maps to 1, so the 24 fps format sorts first;
        // exactly 30 also maps to 0 and ties with 24.
        int first = ((TrailerFormat) left).getFps() > 30 ? 1 : 0;
        if (((TrailerFormat) right).getFps() > 30) {
            second = 1;
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(first), Integer.valueOf(second));
    }
}
