/*
 * Supplies three orderings chosen by kind. Kind 0 ranks IndexedItem entries wrapping MediaItem
 * values by their index, offset by order.size() when no genre id is in
 * DetailsViewModel.kidsGenreIds. Kind 1 orders strings and any other kind orders Map entries by
 * key, both by the key's position in order, so the order list acts as a priority table.
 */
package app.details;

import app.imageloader.ComparatorUtils;
import app.tv.lists.IndexedItem;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IndexedSortComparator implements Comparator {
    public final int kind;
    /**
     * In kind 0 only its size is used, as the offset; the other kinds use indexOf, so the first
     * occurrence wins when a value is listed twice.
     */
    public final List order;

    public IndexedSortComparator(int kind, List order) {
        this.kind = kind;
        this.order = order;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0: {
                // Items with a genre from kidsGenreIds keep their index; all others are moved behind them.
                IndexedItem leftItem = (IndexedItem) left;
                int index = leftItem.index;
                Iterable leftIterable = (Iterable) ((MediaItem) leftItem.value).genreIds();
                boolean isCollection = leftIterable instanceof Collection;
                List order = this.order;
                l1: {
                    l2: {
                        // An empty genre list skips the scan and takes the offset, the same as a
                        // list with no matching id.
                        if (!isCollection || !((Collection) leftIterable).isEmpty()) {
                            Iterator iterator = leftIterable.iterator();
                            int intValue;
                            do {
                                if (!iterator.hasNext()) {
                                    break l2;
                                }
                                intValue = ((Number) iterator.next()).intValue();
                            } while (!DetailsViewModel.kidsGenreIds.contains(intValue));
                            // A match leaves the loop here and skips the offset.
                            break l1;
                        }
                    }
                    // The offset only moves non-matching items behind matching ones while every
                    // index is below order.size(): with size 5, a match at index 3 ranks 3 and a
                    // non-match at index 0 ranks 5.
                    index += order.size();
                }
                Integer leftRank = index;
                IndexedItem rightItem = (IndexedItem) right;
                int rightIndex = rightItem.index;
                Iterable rightIterable = (Iterable) ((MediaItem) rightItem.value).genreIds();
                // The right item gets the same test, with the comparison done on each exit path.
                if (!(rightIterable instanceof Collection) || !((Collection) rightIterable).isEmpty()) {
                    Iterator iterator = rightIterable.iterator();
                    int intValue;
                    do {
                        if (!iterator.hasNext()) {
                            rightIndex += order.size();
                            return ComparatorUtils.compareValues(leftRank, rightIndex);
                        }
                        intValue = ((Number) iterator.next()).intValue();
                    } while (!DetailsViewModel.kidsGenreIds.contains(intValue));
                    return ComparatorUtils.compareValues(leftRank, rightIndex);
                }
                rightIndex += order.size();
                return ComparatorUtils.compareValues(leftRank, rightIndex);
            }
            case 1: {
                // Kind 1 expects String arguments; anything else throws ClassCastException.
                String name = (String) left;
                List order = this.order;
                Integer leftKey = order.indexOf(name);
                int intValue = leftKey.intValue();
                Integer rightKey = null;
                if (intValue < 0) {
                    leftKey = null;
                }
                if (leftKey == null) {
                    // Names missing from order get Integer.MAX_VALUE, so they sort after every
                    // listed name and tie with each other.
                    leftKey = Integer.MAX_VALUE;
                }
                Integer rightIndex = order.indexOf((String) right);
                if (rightIndex.intValue() >= 0) {
                    rightKey = rightIndex;
                }
                return ComparatorUtils.compareValues(leftKey, rightKey == null ? Integer.MAX_VALUE : rightKey);
            }
            default: {
                Object key = ((Map.Entry) left).getKey();
                List order = this.order;
                Integer leftKey = order.indexOf(key);
                int intValue = leftKey.intValue();
                Integer rightResult = null;
                if (intValue < 0) {
                    leftKey = null;
                }
                int maxValue = Integer.MAX_VALUE;
                // Example: with order [a, b], entries keyed b and z compare as 1 against
                // Integer.MAX_VALUE, so b comes first.
                Integer leftIndex = leftKey != null ? leftKey.intValue() : Integer.MAX_VALUE;
                Integer rightKey = order.indexOf(((Map.Entry) right).getKey());
                if (rightKey.intValue() >= 0) {
                    rightResult = rightKey;
                }
                return ComparatorUtils.compareValues(leftIndex, rightResult != null ? rightResult.intValue() : maxValue);
            }
        }
    }
}
