/*
 * Orders ResolverCandidate objects by confidence from highest to lowest by swapping the operands
 * given to compareValues.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class CountDescComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Because second comes before first, confidence 0.9 sorts ahead of 0.4, and compareValues
        // ranks a null confidence last.
        return ComparisonsKt.compareValues(((ResolverCandidate) second).getConfidence(), ((ResolverCandidate) first).getConfidence());
    }
}
