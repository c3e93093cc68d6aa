/*
 * Sorts Number indexes into catalog.getSources() so that sources whose kind is in the
 * server-sorted set rank 0 and all others rank 1.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CollectionSourceConfig;
import com.zenvaria.tv.data.model.MediaItem2;
import java.util.Comparator;

/** Orders source indexes so that server-sorted source kinds come first. */
public final class CatalogOrderComparator implements Comparator<Object> {
    final MediaItem2 catalog;

    public CatalogOrderComparator(MediaItem2 catalog) {
        this.catalog = catalog;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Example: if source 0 has another kind and source 1 has a server-sorted kind, the ranks
        // are 1 and 0.
        Integer firstRank = MediaDetailsRepository.getServerSortedSourceKinds().contains(((CollectionSourceConfig) catalog.getSources().get(((Number) first).intValue())).getKind()) ? 0 : 1;
        return x3.m_2.d(firstRank, MediaDetailsRepository.getServerSortedSourceKinds().contains(((CollectionSourceConfig) catalog.getSources().get(((Number) second).intValue())).getKind()) ? 0 : 1);
    }
}
