/*
 * Packs many comparators into one class and picks the rule by kind. Nearly every case first asks
 * the delegate and, only when it returns 0, breaks the tie on one field, so nested instances build
 * a multi-key sort in which the outer kind is the lowest-priority key. Kinds 21 to 28 compare
 * MediaItem, 13 to 19 SubtitleSelection, 0 to 12 RankedPlaybackStream, and any other kind compares
 * ScoredItem scores. Passing the second argument's value first to compareValues sorts that key in
 * descending order.
 */
package app.playback2;

import app.details.ChainedComparator;
import app.discover.CatalogViewModel;
import app.discover.ScoredItem;
import app.discover.SearchResultComparator;
import app.imageloader.ComparatorUtils;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.Comparator;
import java.util.Date;

/**
 * The Comparator is raw, so compare takes Object arguments and casts them per kind; sorted
 * elements must be of the type that kind expects.
 */
public final class SortComparator implements Comparator {
    /**
     * Selects the case in compare. It also fixes which delegate type and element type get cast, so
     * a mismatch throws ClassCastException at the first comparison.
     */
    public final int kind;
    /**
     * Higher-priority comparator consulted first. Its type must match kind: SortComparator for
     * most kinds, SearchResultComparator for 21, 27 and default, ItemComparator2 for 5, 15 and 18,
     * and ChainedComparator for 0; kind 20 never reads it.
     */
    public final Object delegate;

    public SortComparator(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int n = this.kind;
        Object obj3 = this.delegate;
        // Every case returns directly, so there is no fall-through between kinds.
        switch (n) {
            case 28: {
                // Ties fall back to rating, highest first. With obj rated 7.5 and obj2 rated 8.0,
                // compareValues(8.0, 7.5) is positive, so obj2 sorts ahead.
                int n2 = ((SortComparator) obj3).compare(obj, obj2);
                return n2 == 0
                        ? ComparatorUtils.compareValues(Float.valueOf(((MediaItem) obj2).getRating()),
                        Float.valueOf(((MediaItem) obj).getRating())) : n2;
            }
            case 27: {
                // Same rating tiebreak as kind 28, but applied after a SearchResultComparator.
                int n6 = ((SearchResultComparator) obj3).compare(obj, obj2);
                return n6 == 0
                        ? ComparatorUtils.compareValues(Float.valueOf(((MediaItem) obj2).getRating()),
                        Float.valueOf(((MediaItem) obj).getRating())) : n6;
            }
            case 26: {
                // Ties fall back to release year, oldest first, so 1999 against 2004 gives a
                // negative result. Kinds 22 and 24 use the same key.
                int n8 = ((SortComparator) obj3).compare(obj, obj2);
                return n8 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((MediaItem) obj).getYear()),
                        Integer.valueOf(((MediaItem) obj2).getYear())) : n8;
            }
            case 25: {
                // Ties fall back to the alphabetical order of the type's enum name, not its
                // declaration order. Kinds 21 and 23 do the same.
                int n10 = ((SortComparator) obj3).compare(obj, obj2);
                return n10 == 0
                        ? ComparatorUtils.compareValues(((MediaItem) obj).getType().name(),
                        ((MediaItem) obj2).getType().name()) : n10;
            }
            case 24: {
                int n12 = ((SortComparator) obj3).compare(obj, obj2);
                return n12 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((MediaItem) obj).getYear()),
                        Integer.valueOf(((MediaItem) obj2).getYear())) : n12;
            }
            case 23: {
                int n14 = ((SortComparator) obj3).compare(obj, obj2);
                return n14 == 0
                        ? ComparatorUtils.compareValues(((MediaItem) obj).getType().name(),
                        ((MediaItem) obj2).getType().name()) : n14;
            }
            case 22: {
                int n16 = ((SortComparator) obj3).compare(obj, obj2);
                return n16 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((MediaItem) obj).getYear()),
                        Integer.valueOf(((MediaItem) obj2).getYear())) : n16;
            }
            case 21: {
                int n18 = ((SearchResultComparator) obj3).compare(obj, obj2);
                return n18 == 0
                        ? ComparatorUtils.compareValues(((MediaItem) obj).getType().name(),
                        ((MediaItem) obj2).getType().name()) : n18;
            }
            case 20: {
                // Newest release date first; items without a date go last.
                MediaItem second = (MediaItem) obj2;
                ug.j regex = CatalogViewModel.TV_ID_REGEX;
                Date date = CatalogViewModel.parseReleaseDate(second);
                // Two undated items both map to Long.MIN_VALUE and compare equal. This kind
                // ignores the delegate entirely.
                Long l = date != null ? Long.valueOf(date.getTime()) : Long.valueOf(Long.MIN_VALUE);
                // obj2's date is the first argument to compareValues, which is what makes newer
                // dates sort ahead.
                Date date1 = CatalogViewModel.parseReleaseDate((MediaItem) obj);
                return ComparatorUtils.compareValues(l, date1 != null ? date1.getTime() : Long.MIN_VALUE);
            }
            case 19: {
                int n20 = ((SortComparator) obj3).compare(obj, obj2);
                // Ties fall back to groupIndex, higher index first. Kind 18 does the same after an
                // ItemComparator2.
                return n20 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((SubtitleSelection) obj2).groupIndex),
                        Integer.valueOf(((SubtitleSelection) obj).groupIndex)) : n20;
            }
            case 18: {
                int n22 = ((ItemComparator2) obj3).compare(obj, obj2);
                return n22 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((SubtitleSelection) obj2).groupIndex),
                        Integer.valueOf(((SubtitleSelection) obj).groupIndex)) : n22;
            }
            case 17: {
                int n24 = ((SortComparator) obj3).compare(obj, obj2);
                if (n24 == 0) {
                    Integer score = ((SubtitleSelection) obj).subtitle.getScore();
                    // A missing score becomes Integer.MAX_VALUE, so unscored subtitles sort after
                    // scored ones: 3 against null compares 3 with MAX_VALUE, and the scored one
                    // comes first. Two nulls tie, and kind 14 repeats this rule.
                    Integer first = score == null ? Integer.valueOf(Integer.MAX_VALUE) : score;
                    Integer score2 = ((SubtitleSelection) obj2).subtitle.getScore();
                    n24 = ComparatorUtils.compareValues(first,
                            score2 == null ? Integer.valueOf(Integer.MAX_VALUE) : score2);
                }
                return n24;
            }
            case 16: {
                int n27 = ((SortComparator) obj3).compare(obj, obj2);
                if (n27 == 0) {
                    Integer rank = ((SubtitleSelection) obj).subtitle.getRank();
                    // Same nulls-last rule for rank, with the smallest rank first; kind 13 repeats
                    // it.
                    Integer first = rank == null ? Integer.valueOf(Integer.MAX_VALUE) : rank;
                    Integer rank2 = ((SubtitleSelection) obj2).subtitle.getRank();
                    n27 = ComparatorUtils.compareValues(first,
                            rank2 == null ? Integer.valueOf(Integer.MAX_VALUE) : rank2);
                }
                return n27;
            }
            case 15: {
                int n30 = ((ItemComparator2) obj3).compare(obj, obj2);
                if (n30 == 0) {
                    // Forced subtitles rank 2, SDH/CC subtitles 1, all others 0.
                    SubtitleSelection first = (SubtitleSelection) obj;
                    Integer firstKind;
                    // forced is checked before the label, so a forced subtitle labelled SDH still
                    // ranks 2.
                    if (first.subtitle.isForced()) {
                        firstKind = 2;
                    } else {
                        firstKind = !ug.r_2.p0(first.subtitle.getLabel(), "SDH")
                                && !ug.r_2.p0(first.subtitle.getLabel(), "CC") ? Integer.valueOf(0)
                                : Integer.valueOf(1);
                    }
                    SubtitleSelection second = (SubtitleSelection) obj2;
                    Integer secondKind;
                    if (second.subtitle.isForced()) {
                        secondKind = 2;
                    } else {
                        secondKind = !ug.r_2.p0(second.subtitle.getLabel(), "SDH")
                                && !ug.r_2.p0(second.subtitle.getLabel(), "CC") ? Integer.valueOf(0)
                                : Integer.valueOf(1);
                    }
                    // Ascending order puts plain subtitles first and forced ones last: forced
                    // against plain compares 2 with 0 and returns a positive result.
                    n30 = ComparatorUtils.compareValues(firstKind, secondKind);
                }
                return n30;
            }
            case 14: {
                int n32 = ((SortComparator) obj3).compare(obj, obj2);
                if (n32 == 0) {
                    Integer score = ((SubtitleSelection) obj).subtitle.getScore();
                    Integer first = score == null ? Integer.valueOf(Integer.MAX_VALUE) : score;
                    Integer score2 = ((SubtitleSelection) obj2).subtitle.getScore();
                    n32 = ComparatorUtils.compareValues(first,
                            score2 == null ? Integer.valueOf(Integer.MAX_VALUE) : score2);
                }
                return n32;
            }
            case 13: {
                int n35 = ((SortComparator) obj3).compare(obj, obj2);
                if (n35 == 0) {
                    Integer rank = ((SubtitleSelection) obj).subtitle.getRank();
                    Integer first = rank == null ? Integer.valueOf(Integer.MAX_VALUE) : rank;
                    Integer rank2 = ((SubtitleSelection) obj2).subtitle.getRank();
                    n35 = ComparatorUtils.compareValues(first,
                            rank2 == null ? Integer.valueOf(Integer.MAX_VALUE) : rank2);
                }
                return n35;
            }
            case 12: {
                int n38 = ((SortComparator) obj3).compare(obj, obj2);
                // Ties fall back to addonHealthBias, highest first; kind 4 uses the same key.
                return n38 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj2).addonHealthBias),
                        Integer.valueOf(((RankedPlaybackStream) obj).addonHealthBias)) : n38;
            }
            case 11: {
                int n40 = ((SortComparator) obj3).compare(obj, obj2);
                // cached is compared as an int, highest first, so a stream with cached 1 comes
                // before one with 0; kind 3 matches.
                return n40 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj2).cached),
                        Integer.valueOf(((RankedPlaybackStream) obj).cached)) : n40;
            }
            case 10: {
                int n42 = ((SortComparator) obj3).compare(obj, obj2);
                // sizeBytes ties are broken largest first and compared as longs, so sizes above
                // the int range still order correctly; kind 1 matches.
                return n42 == 0
                        ? ComparatorUtils.compareValues(Long.valueOf(((RankedPlaybackStream) obj2).sizeBytes),
                        Long.valueOf(((RankedPlaybackStream) obj).sizeBytes)) : n42;
            }
            case 9: {
                int n44 = ((SortComparator) obj3).compare(obj, obj2);
                // Ties fall back to priorityScore, highest first; kind 2 matches.
                return n44 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj2).priorityScore),
                        Integer.valueOf(((RankedPlaybackStream) obj).priorityScore)) : n44;
            }
            case 8: {
                int n45 = ((SortComparator) obj3).compare(obj, obj2);
                // notWebReady is ascending, so 0 sorts before 1. Kind 0 applies the same key after
                // a ChainedComparator.
                return n45 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj).notWebReady),
                        Integer.valueOf(((RankedPlaybackStream) obj2).notWebReady)) : n45;
            }
            case 7: {
                int n47 = ((SortComparator) obj3).compare(obj, obj2);
                // The lower hostHealthPenalty wins the tie.
                return n47 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj).hostHealthPenalty),
                        Integer.valueOf(((RankedPlaybackStream) obj2).hostHealthPenalty)) : n47;
            }
            case 6: {
                int n49 = ((SortComparator) obj3).compare(obj, obj2);
                // The lower compatibilityRank sorts first.
                return n49 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj).compatibilityRank),
                        Integer.valueOf(((RankedPlaybackStream) obj2).compatibilityRank)) : n49;
            }
            case 5: {
                // The lower compatibilityRisk sorts first, applied after the ItemComparator2
                // result.
                int n51 = ((ItemComparator2) obj3).compare(obj, obj2);
                return n51 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj).compatibilityRisk),
                        Integer.valueOf(((RankedPlaybackStream) obj2).compatibilityRisk)) : n51;
            }
            case 4: {
                int n53 = ((SortComparator) obj3).compare(obj, obj2);
                return n53 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj2).addonHealthBias),
                        Integer.valueOf(((RankedPlaybackStream) obj).addonHealthBias)) : n53;
            }
            case 3: {
                int n55 = ((SortComparator) obj3).compare(obj, obj2);
                return n55 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj2).cached),
                        Integer.valueOf(((RankedPlaybackStream) obj).cached)) : n55;
            }
            case 2: {
                int n57 = ((SortComparator) obj3).compare(obj, obj2);
                return n57 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj2).priorityScore),
                        Integer.valueOf(((RankedPlaybackStream) obj).priorityScore)) : n57;
            }
            case 1: {
                int n58;
                try {
                    // Exceptions from the delegate propagate unchanged through the rethrow.
                    n58 = ((SortComparator) obj3).compare(obj, obj2);
                }
                catch (Throwable throwable) {
                    throw throwable;
                }
                return n58 == 0
                        ? ComparatorUtils.compareValues(Long.valueOf(((RankedPlaybackStream) obj2).sizeBytes),
                        Long.valueOf(((RankedPlaybackStream) obj).sizeBytes)) : n58;
            }
            case 0: {
                int n60 = ((ChainedComparator) obj3).compare(obj, obj2);
                return n60 == 0
                        ? ComparatorUtils.compareValues(Integer.valueOf(((RankedPlaybackStream) obj).notWebReady),
                        Integer.valueOf(((RankedPlaybackStream) obj2).notWebReady)) : n60;
            }
            default: {
                // Any kind outside 0 to 28, negatives included, lands here. Ties from the
                // SearchResultComparator are broken by the ScoredItem read from field q of each
                // vf.l_2 argument, higher score first.
                int n61 = ((SearchResultComparator) obj3).compare(obj, obj2);
                return n61 == 0
                        ? ComparatorUtils.compareValues(Float.valueOf(((ScoredItem) ((vf.l_2) obj2).q).score),
                        Float.valueOf(((ScoredItem) ((vf.l_2) obj).q).score)) : n61;
            }
        }
    }
}
