/*
 * Extends a primary comparator with a tie-break on episode number, for pairs whose second element
 * is a ResolverEpisodeHit.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SecondaryKeyComparator implements Comparator {
    final Comparator $this_thenBy;

    public SecondaryKeyComparator(Comparator primary) {
        this.$this_thenBy = primary;
    }

    @Override
    public final int compare(Object t, Object t2) {
        int compare = this.$this_thenBy.compare(t, t2);
        // Any non-zero primary result wins. Only a tie of 0 reaches the episode comparison, where
        // episodes 3 and 7 give a negative result, so episode 3 sorts first.
        if (compare != 0) {
            return compare;
        }
        // Both elements must be pairs whose second is a ResolverEpisodeHit, or the casts throw
        // ClassCastException.
        return kotlin.comparisons.ComparisonsKt.compareValues(((ResolverEpisodeHit) ((kotlin.Pair) t).getSecond()).getEpisode().getEpisodeNumber(),
                ((ResolverEpisodeHit) ((kotlin.Pair) t2).getSecond()).getEpisode().getEpisodeNumber());
    }
}
