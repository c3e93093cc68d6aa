/*
 * Sorts XtreamPlaylistSource values by IptvRepository.computeRank for the held repository.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

/** Orders playlist sources by the rank the repository computes for them. */
public final class ReceiverRankComparator implements Comparator<Object> {
    final IptvRepository repository;

    public ReceiverRankComparator(IptvRepository repository) {
        this.repository = repository;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both ranks are recomputed on every comparison, and each element is cast to
        // XtreamPlaylistSource, so elements of any other type throw ClassCastException.
        return x3.m_2.d(IptvRepository.computeRank(repository, (XtreamPlaylistSource) first),
                IptvRepository.computeRank(repository, (XtreamPlaylistSource) second));
    }
}
