/*
 * Single-key comparator, picked by kind, that ChainedComparator kinds 0, 5 and 6 use as their
 * inner comparator. It compares RankedAutoPlayStream priority, Review rating, TraktComment
 * creation time, the first Integer of a Pair3, or an IndexedItem index.
 */
package app.details;

import app.imageloader.ComparatorUtils;
import app.tv.lists.IndexedItem;
import base.Pair3;
import com.zenvaria.tv.data.api.TraktComment;
import com.zenvaria.tv.data.model.Review;

import java.util.Comparator;

// Compares by a single sort key chosen by kind.
public final class SortKeyComparator implements Comparator {
    /**
     * Kinds 3 and 4 compare in the same way; any value past 4 compares the IndexedItem index.
     */
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparatorUtils.compareValues(((RankedAutoPlayStream) obj).priority,
                        ((RankedAutoPlayStream) obj2).priority);

            case 1: {
                // Descending by rating; a missing rating counts as zero.
                Float rating2 = ((Review) obj2).getRating();
                Float e = 0.0F;
                Float last = rating2 == null ? e : rating2;
                Float rating1 = ((Review) obj).getRating();
                // Example: obj rated 4.5 and obj2 unrated gives compareValues(0.0, 4.5), which is
                // negative, so obj sorts first.
                return ComparatorUtils.compareValues(last, rating1 != null ? rating1 : e);
            }

            case 2:
                // The swapped arguments make this descending, so the later createdAt sorts first.
                return ComparatorUtils.compareValues(((TraktComment) obj2).getCreatedAt(),
                        ((TraktComment) obj).getCreatedAt());

            case 3:
                return ComparatorUtils.compareValues((Integer) ((Pair3) obj).first, (Integer) ((Pair3) obj2).first);

            case 4:
                return ComparatorUtils.compareValues((Integer) ((Pair3) obj).first, (Integer) ((Pair3) obj2).first);

            default:
                return ComparatorUtils.compareValues(((IndexedItem) obj).index, ((IndexedItem) obj2).index);
        }
    }
}
