/*
 * Counts the channels of one PlaylistConfig through the iptvRepository of the captured
 * LiveTvCache. n builds a new instance bound to its second argument through v and runs z at once,
 * so the count comes back directly, boxed as an Integer.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.PlaylistConfig;

public final class CountQuery extends cg.i_2 implements lg.f_2 {
    public final LiveTvCache this$0;
    public final PlaylistConfig $item;

    public CountQuery(LiveTvCache liveTvCache, PlaylistConfig playlistConfig, ag.d_2 continuation) {
        super(2, continuation);
        this.this$0 = liveTvCache;
        this.$item = playlistConfig;
    }

    @Override
    public final Object n(Object object, Object object2) {
        // The first argument is only cast and checked; v ignores it when building the copy.
        return ((CountQuery) this.v((ag.d_2) object2, (wg.a0_2) object)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        CountQuery countQuery = new CountQuery(this.this$0, this.$item, continuation);
        return countQuery;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        int count = this.this$0.iptvRepository.countChannels(this.$item);
        return new Integer(count);
    }
}
