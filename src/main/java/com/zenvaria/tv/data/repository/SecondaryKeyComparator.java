package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SecondaryKeyComparator implements Comparator {
    final Comparator $this_thenBy;

    public SecondaryKeyComparator(ScoreComparator3 primary) {
        this.$this_thenBy = primary;
    }

    @Override
    public final int compare(Object t, Object t2) {
        // The primary ordering wins; episode number breaks ties only when the primary comparison
        // returns 0.
        int compare = this.$this_thenBy.compare(t, t2);
        if (compare != 0) {
            return compare;
        }
        // Both elements must be pairs whose q is a ResolverEpisodeHit, or the casts throw
        // ClassCastException.
        return x3.m_2.d(((ResolverEpisodeHit) ((vf.l_2) t).q).getEpisode().getEpisodeNumber(),
                ((ResolverEpisodeHit) ((vf.l_2) t2).q).getEpisode().getEpisodeNumber());
    }
}
