/*
 * Builds EnrichedChannels from a channel list. Each channel becomes an entry through
 * KeywordSets.toEntry with its position, and KeywordSets.buildIndex indexes the entries against
 * the filter set. The strings in minIps and in requiredFlags are each counted by how many match
 * that index. Entries, both counts, the filter and the filtered flag go to KeywordSets.buildTree,
 * and the result bundles entries, tree and index.
 */
package app.livetv;

import com.zenvaria.tv.data.model.Channel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ResultCollector extends cg.i_2 implements lg.f_2 {
    public final List kinds;
    public final Set filter;
    public final Set minIps;
    public final Set requiredFlags;
    public final boolean filtered;

    public ResultCollector(List list, Set set, Set set2, Set set3, boolean bl, ag.d_2 continuation) {
        super(2, continuation);
        this.kinds = list;
        this.filter = set;
        this.minIps = set2;
        this.requiredFlags = set3;
        this.filtered = bl;
    }

    @Override
    public final Object n(Object object, Object object2) {
        return ((ResultCollector) this.v((ag.d_2) object2, (wg.a0_2) object)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        ResultCollector resultCollector = new ResultCollector(this.kinds, this.filter, this.minIps, this.requiredFlags, this.filtered, continuation);
        return resultCollector;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        Iterable iterable = this.kinds;

        ArrayList collection = new ArrayList(wf.q_2.t(iterable, 10));
        int n3 = 0;
        int n = 0;
        for (Object object2 : iterable) {
            // Positions are 1-based: the first channel gets 1, the third gets 3.
            int position = n + 1;
            // n goes negative only if the counter wraps past Integer.MAX_VALUE; then wf.p_2.r() is
            // called, and throw null raises a NullPointerException if it returns.
            if (n < 0) {
                wf.p_2.r();
                throw null;
            }
            collection.add(KeywordSets.toEntry((Channel) object2, position));
            n = position;
        }

        LiveCategoryIndex liveCategoryIndex = KeywordSets.buildIndex(collection, this.filter);

        Iterable iterable2 = this.minIps;
        int n2;
        if (iterable2 instanceof Collection && ((Collection) iterable2).isEmpty()) {
            n2 = 0;
        } else {
            n2 = 0;
            for (String string : (Iterable<String>) iterable2) {
                // Counts matching strings: three minIps strings of which two match the index give
                // n2 = 2; the ++n2 < 0 test fires only on overflow.
                if (KeywordSets.matches(liveCategoryIndex, string) && ++n2 < 0) {
                    wf.p_2.q();
                    throw null;
                }
            }
        }

        Iterable iterable3 = this.requiredFlags;
        // n3 keeps its initial 0 when requiredFlags is an empty Collection, the same result the
        // loop would give.
        if (!(iterable3 instanceof Collection) || !((Collection) iterable3).isEmpty()) {
            for (String string : (Iterable<String>) iterable3) {
                if (KeywordSets.matches(liveCategoryIndex, string) && ++n3 < 0) {
                    wf.p_2.q();
                    throw null;
                }
            }
        }

        CategoryTree categoryTree = KeywordSets.buildTree(collection, n2, n3, this.filter, this.filtered);
        EnrichedChannels enrichedChannels = new EnrichedChannels(collection, categoryTree, liveCategoryIndex);
        return enrichedChannels;
    }
}
