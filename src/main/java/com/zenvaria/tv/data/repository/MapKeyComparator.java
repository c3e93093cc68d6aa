/*
 * Orders Map.Entry objects in ascending order by the int id of their ProfileKey key, ignoring the
 * entry values.
 */
package com.zenvaria.tv.data.repository;

import comparison.IntCompare;
import keys.ProfileKey;

import java.util.Comparator;
import java.util.Map;

public final class MapKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        int firstId = ((ProfileKey) ((Map.Entry) first).getKey()).id;
        int secondId = ((ProfileKey) ((Map.Entry) second).getKey()).id;
        // An entry with key id 2 sorts before one with id 5, and equal ids compare as 0, so their
        // order depends on the sort.
        return IntCompare.compareValues(firstId, secondId);
    }
}
