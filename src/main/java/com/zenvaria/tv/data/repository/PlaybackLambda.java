/*
 * Extends a given CatalogItem ordering with a score tie-break that puts higher scores first when
 * the wrapped comparator reports a tie.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CatalogItem;
import java.util.Comparator;

public final class PlaybackLambda implements Comparator {
    final Comparator $this_thenByDescending;

    public PlaybackLambda(Comparator comparator) {
        this.$this_thenByDescending = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compare = this.$this_thenByDescending.compare(left, right);
        if (compare != 0) {
            return compare;
        }
        // A null score counts as 0, so an unscored item ties with a score of 0 and sorts after any
        // positive score.
        Integer rightScore = ((CatalogItem) right).getScore();
        if (rightScore == null) {
            rightScore = 0;
        }
        Integer leftScore = ((CatalogItem) left).getScore();
        if (leftScore == null) {
            leftScore = 0;
        }
        // Right is compared against left for descending order; e.g. scores 7 and 3 return a
        // negative value, putting the 7 first.
        return kotlin.comparisons.ComparisonsKt.compareValues(rightScore, leftScore);
    }
}
