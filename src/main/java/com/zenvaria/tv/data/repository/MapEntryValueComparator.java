/*
 * Ascending comparison on cached live-stream load times; keys play no part.
 */
package com.zenvaria.tv.data.repository;

/**
 * Orders map entries by their value's {@code getLoadedAtMs()}.
 */
public final class MapEntryValueComparator implements java.util.Comparator<java.util.Map.Entry<?, CachedStremioLiveStreams>> {
    @Override
    public final int compare(java.util.Map.Entry<?, CachedStremioLiveStreams> a,
                       java.util.Map.Entry<?, CachedStremioLiveStreams> b) {
        // Entries loaded at 100 and 250 compare negative, so the one at 100 sorts first; equal
        // times tie at zero.
        return kotlin.comparisons.ComparisonsKt.compareValues(a.getValue().getLoadedAtMs(),
                b.getValue().getLoadedAtMs());
    }
}
