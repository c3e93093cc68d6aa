package com.zenvaria.tv.data.repository;

/**
 * Orders map entries by their value's {@code getLoadedAtMs()}.
 */
public final class MapEntryValueComparator implements java.util.Comparator<java.util.Map.Entry<?, CachedStreamCandidates>> {
    @Override
    public final int compare(java.util.Map.Entry<?, CachedStreamCandidates> a,
                       java.util.Map.Entry<?, CachedStreamCandidates> b) {
        // Keys are ignored; a null entry value throws NullPointerException here.
        return x3.m_2.d(a.getValue().getLoadedAtMs(),
                b.getValue().getLoadedAtMs());
    }
}
