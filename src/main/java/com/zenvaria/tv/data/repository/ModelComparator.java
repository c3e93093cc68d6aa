/*
 * Orders XtreamPlaylistSource objects by the keys IptvRepository.sortKey computes with the held
 * repository, comparing the two keys through x3.m_2.d. Other element types throw
 * ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class ModelComparator
        implements Comparator {
    final IptvRepository repository;

    public ModelComparator(IptvRepository iptvRepository) {
        this.repository = iptvRepository;
    }

    @Override
    public final int compare(Object a, Object b) {
        return x3.m_2.d(IptvRepository.sortKey(this.repository, (XtreamPlaylistSource) a), IptvRepository.sortKey(this.repository, (XtreamPlaylistSource) b));
    }
}
