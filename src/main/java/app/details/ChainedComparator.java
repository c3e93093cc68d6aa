/*
 * Builds multi-key orderings by chaining: each instance first asks its inner comparator and, only
 * when that reports a tie, compares one further key of its own. A kind 1 instance wrapping a kind
 * 0 instance that wraps a SortKeyComparator, for instance, orders by the SortKeyComparator's key,
 * then compatibility, then lowRamClass. The kind also fixes the element type: 0 to 4
 * RankedAutoPlayStream, 5 Review, 6 to 8 TraktComment, 9 and 10 ContinueWatchingItem, 11
 * MediaItem2, 12 and 13 ContinueWatchingItem2, 14 and 15 Pair3, 16 to 24 RouteSelection, and the
 * rest RankedPlaybackStream. Most keys sort ascending; where the two elements are passed swapped,
 * the key sorts descending. Kind 11 alone consults no comparator and uses inner as a set of keys.
 */
package app.details;

import app.home.CatalogComparator;
import app.home.HealthComparator;
import app.home.SortComparator;
import app.imageloader.ComparatorUtils;
import app.playback2.ItemComparator;
import app.playback2.ItemComparator2;
import app.playback2.RankedPlaybackStream;
import app.playback2.RouteSelection;
import app.playback2.StreamPreferenceComparator;
import base.Pair3;
import com.zenvaria.tv.data.api.TraktComment;
import com.zenvaria.tv.data.api.TraktCommentUserStats;
import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.model.Review;
import com.zenvaria.tv.data.repository.ContinueWatchingItem;
import com.zenvaria.tv.data.repository.ContinueWatchingItem2;

import java.util.Comparator;
import java.util.Set;

// Extends an inner comparator with a tie-breaking key chosen by kind.
public final class ChainedComparator implements Comparator {
    /**
     * Selects which inner type is expected and which key breaks ties; it also fixes the element
     * type, so an instance must only sort lists of that type.
     */
    public final int kind;
    /**
     * Depending on kind, this is the comparator consulted first (a SortKeyComparator, another
     * ChainedComparator or another comparator) or, for kind 11, the Set of keys; a type that does
     * not match kind fails with ClassCastException on the first comparison.
     */
    public final Object inner;

    public ChainedComparator(int kind, Object inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final int compare(Object $t1, Object $t2) {
        switch (this.kind) {
            case 0: {
                // A non-zero result from the inner comparator is returned as is, and the
                // tie-breaking key is read only on a tie; every delegating branch below works the
                // same way.
                int prev = ((SortKeyComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((RankedAutoPlayStream) $t1).compatibility,
                    ((RankedAutoPlayStream) $t2).compatibility
                ) : prev;
            }

            case 1: {
                ChainedComparator previous = (ChainedComparator) this.inner;
                int prev;
                try {
                    prev = previous.compare($t1, $t2);
                } catch (Throwable e) {
                    throw e;
                }
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedAutoPlayStream) $t1).lowRamClass),
                    Integer.valueOf(((RankedAutoPlayStream) $t2).lowRamClass)
                ) : prev;
            }

            case 2: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // qualityRank ascends: when all earlier keys tie, a stream with rank 1 sorts
                // before one with rank 3.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedAutoPlayStream) $t1).qualityRank),
                    Integer.valueOf(((RankedAutoPlayStream) $t2).qualityRank)
                ) : prev;
            }

            case 3: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedAutoPlayStream) $t1).lowRamPenalty),
                    Integer.valueOf(((RankedAutoPlayStream) $t2).lowRamPenalty)
                ) : prev;
            }

            case 4: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // tieBreak is passed as the stored object, without boxing, so its own ordering
                // under compareValues decides.
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((RankedAutoPlayStream) $t1).tieBreak,
                    ((RankedAutoPlayStream) $t2).tieBreak
                ) : prev;
            }

            case 5: {
                int prev = ((SortKeyComparator) this.inner).compare($t1, $t2);
                // The elements are swapped, so among equal outer keys a Review with a later
                // createdAt sorts first.
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((Review) $t2).getCreatedAt(),
                    ((Review) $t1).getCreatedAt()
                ) : prev;
            }

            case 6: {
                int prev = ((SortKeyComparator) this.inner).compare($t1, $t2);
                // Also swapped: more likes sort first, so 12 likes come before 3.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((TraktComment) $t2).getLikes()),
                    Integer.valueOf(((TraktComment) $t1).getLikes())
                ) : prev;
            }

            case 7: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                if (prev == 0) {
                    // Descending by user rating; a missing rating counts as zero.
                    TraktCommentUserStats stats2 = ((TraktComment) $t2).getUserStats();
                    Integer right;
                    if (stats2 == null || (right = stats2.getRating()) == null) {
                        right = 0;
                    }
                    TraktCommentUserStats stats1 = ((TraktComment) $t1).getUserStats();
                    Integer left;
                    if (stats1 == null || (left = stats1.getRating()) == null) {
                        left = 0;
                    }
                    // Example: t1 rated 5 and t2 with no user stats gives compareValues(0, 5),
                    // which is negative, so t1 sorts first; two unrated comments both become 0 and
                    // stay tied.
                    prev = ComparatorUtils.compareValues(right, left);
                }
                return prev;
            }

            case 8: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // Reply counts are swapped too, so the comment with more replies sorts first.
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((TraktComment) $t2).getReplyCount(),
                    ((TraktComment) $t1).getReplyCount()
                ) : prev;
            }

            case 9: {
                int prev = ((CatalogComparator) this.inner).compare($t1, $t2);
                // updatedAt ascends: of two items tied so far, the smaller value sorts first.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Long.valueOf(((ContinueWatchingItem) $t1).getUpdatedAt()),
                    Long.valueOf(((ContinueWatchingItem) $t2).getUpdatedAt())
                ) : prev;
            }

            case 10: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((ContinueWatchingItem) $t1).getTitle(),
                    ((ContinueWatchingItem) $t2).getTitle()
                ) : prev;
            }

            case 11: {
                // No inner comparator is consulted, so this kind needs nothing beneath it. The
                // membership flags are compared in swapped order; with false ordered before true,
                // items whose key is in the set come first, and two items both inside or both
                // outside compare equal.
                String key = ((MediaItem2) $t2).getKey();
                Set playbackHealthKeys = (Set) this.inner;
                return ComparatorUtils.compareValues(
                    playbackHealthKeys.contains(key),
                    playbackHealthKeys.contains(((MediaItem2) $t1).getKey())
                );
            }

            case 12: {
                // After the HealthComparator ties, lastWatchedAt ascends.
                int prev = ((HealthComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Long.valueOf(((ContinueWatchingItem2) $t1).getLastWatchedAt()),
                    Long.valueOf(((ContinueWatchingItem2) $t2).getLastWatchedAt())
                ) : prev;
            }

            case 13: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // Season ascends: when earlier keys tie, season 1 sorts before season 2.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((ContinueWatchingItem2) $t1).getSeason()),
                    Integer.valueOf(((ContinueWatchingItem2) $t2).getSeason())
                ) : prev;
            }

            case 14: {
                int prev = ((ItemComparator) this.inner).compare($t1, $t2);
                // The Number in second becomes 1 when it is at least 60 and 0 otherwise. So 75
                // against 40 compares 1 with 0 and puts the 40 element first, while 59 and 0 both
                // map to 0 and stay tied.
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((Number) ((Pair3) $t1).second).intValue() >= 60 ? Integer.valueOf(1) : Integer.valueOf(0),
                    ((Number) ((Pair3) $t2).second).intValue() >= 60 ? Integer.valueOf(1) : Integer.valueOf(0)
                ) : prev;
            }

            case 15: {
                int prev = ((SortComparator) this.inner).compare($t1, $t2);
                // Here the full int value of second is compared, ascending, with no bucketing.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((Number) ((Pair3) $t1).second).intValue()),
                    Integer.valueOf(((Number) ((Pair3) $t2).second).intValue())
                ) : prev;
            }

            case 16: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // Kinds 16 to 24 all compare RouteSelection: six read fields of its options, while
                // kinds 17, 20 and 22 read rank, score and timestamp on the selection itself.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).options.priority),
                    Integer.valueOf(((RouteSelection) $t2).options.priority)
                ) : prev;
            }

            case 17: {
                int prev = ((ItemComparator2) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).rank),
                    Integer.valueOf(((RouteSelection) $t2).rank)
                ) : prev;
            }

            case 18: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).options.quality),
                    Integer.valueOf(((RouteSelection) $t2).options.quality)
                ) : prev;
            }

            case 19: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).options.weight),
                    Integer.valueOf(((RouteSelection) $t2).options.weight)
                ) : prev;
            }

            case 20: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).score),
                    Integer.valueOf(((RouteSelection) $t2).score)
                ) : prev;
            }

            case 21: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).options.rating),
                    Integer.valueOf(((RouteSelection) $t2).options.rating)
                ) : prev;
            }

            case 22: {
                int prev = ((ItemComparator2) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).timestamp),
                    Integer.valueOf(((RouteSelection) $t2).timestamp)
                ) : prev;
            }

            case 23: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // Penalties ascend, so a hostHealthPenalty of 0 sorts before one of 2.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).options.hostHealthPenalty),
                    Integer.valueOf(((RouteSelection) $t2).options.hostHealthPenalty)
                ) : prev;
            }

            case 24: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RouteSelection) $t1).options.playbackRiskPenalty),
                    Integer.valueOf(((RouteSelection) $t2).options.playbackRiskPenalty)
                ) : prev;
            }

            case 25: {
                int prev = ((StreamPreferenceComparator) this.inner).compare($t1, $t2);
                // This kind starts from a StreamPreferenceComparator and breaks its ties by
                // playbackReadiness, ascending.
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedPlaybackStream) $t1).playbackReadiness),
                    Integer.valueOf(((RankedPlaybackStream) $t2).playbackReadiness)
                ) : prev;
            }

            case 26: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedPlaybackStream) $t1).compatibilityRank),
                    Integer.valueOf(((RankedPlaybackStream) $t2).compatibilityRank)
                ) : prev;
            }

            case 27: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                // sortLabel is compared as an object, without boxing.
                return prev == 0 ? ComparatorUtils.compareValues(
                    ((RankedPlaybackStream) $t1).sortLabel,
                    ((RankedPlaybackStream) $t2).sortLabel
                ) : prev;
            }

            case 28: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedPlaybackStream) $t1).sizeRank),
                    Integer.valueOf(((RankedPlaybackStream) $t2).sizeRank)
                ) : prev;
            }

            // Any kind not matched above, 29 or any other value, lands here and compares the
            // RankedPlaybackStream lowRamClass.
            default: {
                int prev = ((ChainedComparator) this.inner).compare($t1, $t2);
                return prev == 0 ? ComparatorUtils.compareValues(
                    Integer.valueOf(((RankedPlaybackStream) $t1).lowRamClass),
                    Integer.valueOf(((RankedPlaybackStream) $t2).lowRamClass)
                ) : prev;
            }
        }
    }
}
