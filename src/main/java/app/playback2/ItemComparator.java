/*
 * Orders RouteSelection values in one of two ways, picked by kind. With kind 0, source must be a
 * Set. Each side gets a score from LanguageUtils.computeLevelScore, built from its forced flag,
 * its priority, whether the set has entries and whether it sits at index 0, and the two scores are
 * compared. With any other kind, source must be a Comparator, and options.score is only consulted
 * when that comparator reports a tie.
 */
package app.playback2;


import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

public final class ItemComparator implements Comparator {
    /**
     * 0 selects score ordering. Every other value selects the comparator-plus-tiebreak path, and
     * kind also decides how source is cast.
     */
    public final int kind;
    public final Object source;
    public final boolean flag;

    public ItemComparator(Object source, boolean flag, int kind) {
        this.kind = kind;
        this.source = source;
        this.flag = flag;
    }

    @Override
    public final int compare(Object left, Object right) {
        boolean flag = this.flag;
        int i = 1;
        Object source = this.source;
        switch (kind) {
            case 0: {
                RouteSelection first = (RouteSelection) left;
                kotlin.text.Regex pattern = LanguageUtils.PATTERN;
                RouteOptions options = first.options;
                // Only a forced value of exactly 1 counts as forced.
                boolean forced = options.forced == 1;
                Collection collection = (Collection) (Set) source;
                boolean hasEntries = !collection.isEmpty();
                // Counts as first only when the set is non-empty and the index is 0. An empty set
                // makes this false on both sides.
                boolean firstIndex = !collection.isEmpty() && first.index == 0;
                Integer score = LanguageUtils.computeLevelScore(forced, options.priority, hasEntries, firstIndex, flag);
                RouteSelection second = (RouteSelection) right;
                RouteOptions options2 = second.options;
                boolean forced2 = options2.forced == 1;
                boolean hasEntries2 = !collection.isEmpty();
                // i still holds 1 here, so this is 1 for an entry at index 0 and 0 otherwise, and
                // it is turned back into a boolean below.
                int firstIndex2 = collection.isEmpty() || second.index != 0 ? 0 : i;
                return kotlin.comparisons.ComparisonsKt.compareValues(score,
                        LanguageUtils.computeLevelScore(forced2, options2.priority, hasEntries2, firstIndex2 != 0, flag));
            }
            default: {
                // A tie from this comparator is the only case where options.score is consulted.
                int result = ((Comparator) source).compare(left, right);
                if (result == 0) {
                    // With the flag set, scores 0 and 1 swap places
                    RouteSelection first = (RouteSelection) left;
                    int score;
                    if (flag) {
                        kotlin.text.Regex pattern = LanguageUtils.PATTERN;
                        score = first.options.score;
                        if (score != 0) {
                            if (score == 1) {
                                score = 0;
                            }
                        } else {
                            score = 1;
                        }
                    } else {
                        score = first.options.score;
                    }
                    // Example with flag set: a left score of 0 and a right score of 1 become 1 and
                    // 0, so the result is positive and left sorts after right. A score of 2 stays
                    // 2.
                    Integer firstScore = score;
                    RouteSelection second = (RouteSelection) right;
                    Integer secondScore;
                    if (flag) {
                        kotlin.text.Regex pattern = LanguageUtils.PATTERN;
                        int score2 = second.options.score;
                        if (score2 != 0) {
                            if (score2 != 1) {
                                // i starts at 1, so a score of 0 needs no branch of its own to
                                // become 1.
                                i = score2;
                            } else {
                                i = 0;
                            }
                        }
                        secondScore = i;
                    } else {
                        secondScore = second.options.score;
                    }
                    result = kotlin.comparisons.ComparisonsKt.compareValues(firstScore, secondScore);
                }
                return result;
            }
        }
    }

}
