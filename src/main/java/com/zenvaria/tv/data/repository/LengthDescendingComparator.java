/*
 * Orders strings by length, longest first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LengthDescendingComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // b is compared before a, so for example "abc" sorts ahead of "a"; strings of equal length
        // compare as 0.
        return ComparisonsKt.compareValues(((String) b).length(), ((String) a).length());
    }
}
