/*
 * Compares two ApiMediaItems by CreditsRecommender.releaseDate, passing b's date first and a's
 * second to x3.m_2.d, which swaps the usual argument order.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;

import java.util.Comparator;

// Orders items by release date, newest first.
public final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        ApiMediaItem it = (ApiMediaItem) b;
        CreditsRecommender.INSTANCE.getClass();
        return x3.m_2.d(CreditsRecommender.releaseDate(it), CreditsRecommender.releaseDate((ApiMediaItem) a));
    }
}
