/*
 * Runs a channel search and packages it as a LiveTvChannelWindow. z calls searchChannels on the
 * captured LiveTvCache's iptvRepository with the filter text, category id, 220 and the sort mode.
 * Each returned Channel is converted by MenuUtils.toChannelItem using the include, secondary and
 * exclude id collections plus a display number, and items and raw channels go into one window.
 */
package app.livetv;

import com.zenvaria.tv.data.model.Channel;
import com.zenvaria.tv.data.repository.SortMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SearchMapper extends cg.i_2 implements lg.f_2 {
    public final LiveTvCache args;
    public final String filter;
    public final String categoryId;
    public final SortMode repository;
    public final List includeIds;
    public final List secondaryIds;
    public final Set excludeIds;

    public SearchMapper(LiveTvCache liveTvCache, String string, String string2, SortMode sortMode, List list, List list2, Set set, ag.d_2 continuation) {
        super(2, continuation);
        this.args = liveTvCache;
        this.filter = string;
        this.categoryId = string2;
        this.repository = sortMode;
        this.includeIds = list;
        this.secondaryIds = list2;
        this.excludeIds = set;
    }

    @Override
    public final Object n(Object object, Object object2) {
        return ((SearchMapper) this.v((ag.d_2) object2, (wg.a0_2) object)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        SearchMapper searchMapper = new SearchMapper(this.args, this.filter, this.categoryId, this.repository, this.includeIds, this.secondaryIds, this.excludeIds, continuation);
        return searchMapper;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);

        LiveTvCache liveTvCache = this.args;
        String string = this.filter;
        String string2 = this.categoryId;
        List channels = liveTvCache.iptvRepository.searchChannels(string, string2, 220, this.repository);
        int n = channels.size();
        Iterable iterable = channels;

        ArrayList collection = new ArrayList(wf.q_2.t(iterable, 10));
        int n2 = 0;
        for (Object object2 : iterable) {
            int next = n2 + 1;
            if (n2 < 0) {
                wf.p_2.r();
                throw null;
            }
            Channel channel = (Channel) object2;
            // Both sets are built again for every channel from the same two lists.
            HashSet hashSet = wf.o_2.w0(this.includeIds);
            HashSet hashSet2 = wf.o_2.w0(this.secondaryIds);
            // Example: channel numbers [5, none, 7] give items numbered 5, 1, 7, because the
            // fallback is the zero-based index.
            Integer n3 = channel.getNumber();
            // Channels without a number fall back to their position in the results.
            if (n3 != null) {
                n2 = n3;
            }
            Integer n4 = new Integer(n2);
            collection.add(MenuUtils.toChannelItem(channel, hashSet, hashSet2, this.excludeIds, n4));
            n2 = next;
        }

        // After the filter come the label "search", 0, 220 and n, the number of channels returned,
        // then the items and the unconverted channel list in matching order.
        LiveTvChannelWindow liveTvChannelWindow = new LiveTvChannelWindow(this.filter, "search", 0, 220, n, collection, channels);
        return liveTvChannelWindow;
    }
}
