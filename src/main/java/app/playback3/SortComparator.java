/*
 * A comparator whose mode, fixed at construction, picks which element type it expects. Mode 0
 * casts both elements to RankedSourceRow; any other mode casts them to String. Passing the wrong
 * element type throws ClassCastException.
 */
package app.playback3;

import app.imageloader.ComparatorUtils;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    /** Mode 0 orders rows by ascending rank; any other mode orders quality labels by descending rank. */

    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0:
                int left = ((RankedSourceRow)a).key.rank;
                int right = ((RankedSourceRow)b).key.rank;
                return ComparatorUtils.compare(left, right);
            default: 
        }
        // The arguments are swapped: b's rank is passed first, which reverses the ascending order
        // that comparing a before b would give.
        int left = StreamFormatter.qualityRank((String)b);
        int right = StreamFormatter.qualityRank((String)a);
        return ComparatorUtils.compare(left, right);
    }
}
