package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // t2's title is passed first, reversing the argument order relative to t and t2.
        vf.l_2 pair = (vf.l_2) t2;
        vf.l_2 pair2 = (vf.l_2) t;
        return x3.m_2.d(((MediaItem) pair.p).getSortTitle(), ((MediaItem) pair2.p).getSortTitle());
    }
}
