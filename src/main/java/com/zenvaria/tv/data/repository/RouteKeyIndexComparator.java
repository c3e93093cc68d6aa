/*
 * Sorts Number indexes by the String that routeKeys holds at each index.
 */
package com.zenvaria.tv.data.repository;

import java.util.ArrayList;
import java.util.Comparator;

/** Orders indexes by the route key stored at that index. */
public final class RouteKeyIndexComparator implements Comparator<Object> {
    final ArrayList routeKeys;

    public RouteKeyIndexComparator(ArrayList routeKeys) {
        this.routeKeys = routeKeys;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstKey = (String) routeKeys.get(((Number) first).intValue());
        // Example: routeKeys ["b","a"] puts index 1 before index 0; an index outside routeKeys
        // throws IndexOutOfBoundsException.
        return kotlin.comparisons.ComparisonsKt.compareValues(firstKey, (String) routeKeys.get(((Number) second).intValue()));
    }
}
