/*
 * Sorts ScoredChannel values by score times 1000 plus IptvRepository.nameScore of the name,
 * comparing second against first so larger totals lead.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import app.imageloader.ComparatorUtils;

/**
 * Orders channels by score (weighted by 1000) plus a name-based bonus, highest first.
 */
public final class PrimaryComparator implements Comparator<ScoredChannel> {
    final IptvRepository iptvRepository;

    public PrimaryComparator(IptvRepository iptvRepository) {
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final int compare(ScoredChannel first, ScoredChannel second) {
        float secondScore = second.getScore() * 1000.0F;
        String secondName = second.getName();
        // A null name is scored as the empty string; score 0.4 with bonus 200 totals 600, beating
        // score 0.5 with bonus 10 at 510.
        Float secondTotal = secondScore + IptvRepository.nameScore(this.iptvRepository, secondName == null ? "" : secondName);
        float firstScore = first.getScore() * 1000.0F;
        String firstName = first.getName();
        return ComparatorUtils.compareValues(secondTotal, firstScore + IptvRepository.nameScore(this.iptvRepository, firstName != null ? firstName : ""));
    }
}
