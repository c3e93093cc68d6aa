/*
 * Orders scored resolver hits by the episode priority from the repository plus the hit score,
 * highest total first.
 */
package com.zenvaria.tv.data.repository;

import app.imageloader.ComparatorUtils;
import core.ScoredItem;

import java.util.Comparator;

public final class ScoreComparator3 implements Comparator {
    final IptvRepository repository;

    /**
     * The second item's total is compared against the first's, which reverses the order. For
     * example, a first item with score 5 and priority 2 (total 7) against a second with 3 and 1
     * (total 4) gives a negative result, so the first item sorts first.
     */
    @Override
    public final int compare(Object p1, Object p2) {
        ScoredItem second = (ScoredItem) p2;
        int secondScore = ((ResolverEpisodeHit) second.value).getScore();
        Integer valueOf = IptvRepository.priorityFor(this.repository, ((ResolverEpisodeHit) second.value).getEpisode().getKey()) + secondScore;
        ScoredItem first = (ScoredItem) p1;
        int firstScore = ((ResolverEpisodeHit) first.value).getScore();
        return ComparatorUtils.compareValues(valueOf, IptvRepository.priorityFor(this.repository, ((ResolverEpisodeHit) first.value).getEpisode().getKey()) + firstScore);
    }

    public ScoreComparator3(IptvRepository iptvRepository) {
        this.repository = iptvRepository;
    }
}
