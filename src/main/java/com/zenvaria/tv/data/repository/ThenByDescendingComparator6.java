package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class ThenByDescendingComparator6 implements Comparator {
    final Comparator $this_thenByDescending;

    public ThenByDescendingComparator6(SourcePairComparator $receiver) {
        super();
        this.$this_thenByDescending = $receiver;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The r values of the pairs are consulted only when the wrapped comparator reports a tie.
        int result = this.$this_thenByDescending.compare(obj, obj2);
        if(result != 0) {
            return result;
        }
        else {
            // obj2's value is passed before obj's, which gives the descending tie-break.
            return x3.m_2.d(((ia.if__2) ((vf.Pair) obj2).second).r, ((ia.if__2) ((vf.Pair) obj).second).r);
        }
    }
}
