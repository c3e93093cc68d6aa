/*
 * Orders Map entries by the declaration order of their EntryKind keys, comparing the ordinals as
 * ints with the lowest first.
 */
package com.zenvaria.tv.data.repository;

import app.compare.IntCompare;
import java.util.Comparator;
import java.util.Map;

public final class EnumOrdinalEntryComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return IntCompare.compare(((EntryKind) ((Map.Entry) first).getKey()).ordinal(), ((EntryKind) ((Map.Entry) second).getKey()).ordinal());
    }
}
