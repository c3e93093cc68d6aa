package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class LongValueDescendingComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        vf.r_2 p1 = (vf.r_2) a;
        vf.r_2 p2 = (vf.r_2) b;
        // p2 goes first, reversing the argument order; each p must hold a Long or the cast throws.
        return x3.m_2.d((Long) p2.p, (Long) p1.p);
    }
}
