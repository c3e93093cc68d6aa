/*
 * Ranks vf.r_2 objects by a float score. That score is the ResolverEpisodeHit score times 1000,
 * plus the ResolverCandidate confidence, plus IptvRepository.titleScore of the XtreamSeriesEpisode
 * title.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ScoredPairComparator implements Comparator {
    final IptvRepository owner;

    // Descending by combined match score.
    @Override
    public final int compare(Object left, Object right) {
        vf.r_2 providerMeta = (vf.r_2) right;
        // Because the hit score is multiplied by 1000, a 0.1 gap in it adds 100 points. Example:
        // scores 0.8 and 0.7 start at 800 and 700, so confidence and title score decide only when
        // their combined difference exceeds 100.
        Float rightScore = Float.valueOf((((ResolverEpisodeHit) providerMeta.p).getScore() * 1000.0f) + ((ResolverCandidate) providerMeta.r).getConfidence() + IptvRepository.titleScore(this.owner, ((XtreamSeriesEpisode) providerMeta.q).getTitle()));
        vf.r_2 providerMeta2 = (vf.r_2) left;
        return ComparisonsKt.compareValues(rightScore, Float.valueOf((((ResolverEpisodeHit) providerMeta2.p).getScore() * 1000.0f) + ((ResolverCandidate) providerMeta2.r).getConfidence() + IptvRepository.titleScore(this.owner, ((XtreamSeriesEpisode) providerMeta2.q).getTitle())));
    }

    public ScoredPairComparator(IptvRepository iptvRepository) {
        this.owner = iptvRepository;
    }
}
