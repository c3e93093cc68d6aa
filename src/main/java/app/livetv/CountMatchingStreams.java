/*
 * Coroutine body that counts the primary keys and then the secondary keys that
 * KeywordSets.matchesKeyword accepts against the captured LiveCategoryIndex. It hands both counts,
 * the region list, the tertiary keys and the strict flag to KeywordSets.selectCandidates and
 * returns that result unchanged. n builds a fresh instance through v and runs z with the unit
 * value.
 */
package app.livetv;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CountMatchingStreams extends cg.i_2 implements lg.f_2 {
    public final LiveCategoryIndex $matcher;
    public final Set $primaryKeys;
    public final List $region;
    public final boolean $strictMode;
    public final Set $secondaryKeys;
    public final Set $tertiaryKeys;


    public CountMatchingStreams(List list, Set set, Set set2, Set set3, boolean z, LiveCategoryIndex liveCategoryIndex, ag.d_2 continuation) {
        super(2, continuation);
        this.$region = list;
        this.$primaryKeys = set;
        this.$secondaryKeys = set2;
        this.$tertiaryKeys = set3;
        this.$strictMode = z;
        this.$matcher = liveCategoryIndex;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        CountMatchingStreams countMatchingStreams = (CountMatchingStreams) v((ag.d_2) obj2, (wg.a0_2) obj);
        return countMatchingStreams.z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new CountMatchingStreams(this.$region, this.$primaryKeys, this.$secondaryKeys, this.$tertiaryKeys, this.$strictMode, this.$matcher, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);

        // Count the primary and secondary keywords that match the index, then select from the region
        Set set = this.$primaryKeys;
        LiveCategoryIndex liveCategoryIndex = this.$matcher;
        int count = 0;
        // An empty primary set skips iteration and leaves count at 0. The instanceof test always
        // holds, since every Set is a Collection.
        if (set instanceof Collection && set.isEmpty()) {
            count = 0;
        } else {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                // Each accepted key adds one, so the count never exceeds the set size. Example:
                // keys {news, sport, kids} where news and kids match give count 2.
                if (KeywordSets.matchesKeyword(liveCategoryIndex, (String) it.next())) {
                    count++;
                    // count turns negative only after passing Integer.MAX_VALUE; it then calls
                    // wf.p_2.q() and throw null, so no negative count is passed on.
                    if (count < 0) {
                        wf.p_2.q();
                        throw null;
                    }
                }
            }
        }

        Set set2 = this.$secondaryKeys;
        int count2 = 0;
        // Secondary keys are counted independently into count2, using the same empty shortcut and
        // overflow guard.
        boolean isEmpty2 = set2 instanceof Collection && set2.isEmpty();

        if (!isEmpty2) {
            Iterator it2 = set2.iterator();
            while (it2.hasNext()) {
                if (KeywordSets.matchesKeyword(liveCategoryIndex, (String) it2.next())) {
                    count2++;
                    if (count2 < 0) {
                        wf.p_2.q();
                        throw null;
                    }
                }
            }
        }

        // Tertiary keys are not matched here; they pass straight through with the two counts and
        // the strict flag.
        return KeywordSets.selectCandidates(this.$region, count, count2, this.$tertiaryKeys, this.$strictMode);
    }
}
