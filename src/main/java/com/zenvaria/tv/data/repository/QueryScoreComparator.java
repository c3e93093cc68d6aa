/*
 * Orders MediaItem objects by whether LiveTvHealthStore.queryScore gives them a positive score for
 * the stored normalized query. Only the true or false outcome counts, so items scoring 3 and 9
 * tie.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Comparator;

public final class QueryScoreComparator implements Comparator {
    final LiveTvHealthStore this$0;

    public QueryScoreComparator(LiveTvHealthStore liveTvHealthStore, String str) {
        this.this$0 = liveTvHealthStore;
        this.$normalizedQuery = str;
    }

    final String $normalizedQuery;

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // Both outcomes go to x3.m_2.d with t2's before t's; queryScore runs again on every
        // comparison.
        return x3.m_2.d(Boolean.valueOf(LiveTvHealthStore.queryScore(this.this$0, this.$normalizedQuery, (MediaItem) t2) > 0), Boolean.valueOf(LiveTvHealthStore.queryScore(this.this$0, this.$normalizedQuery, (MediaItem) t) > 0));
    }
}
