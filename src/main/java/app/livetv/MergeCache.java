/*
 * Asks LiveCategoryIndex.itemsFor for the items matching a query inside a one-step coroutine body.
 * n builds a fresh copy through v with the given continuation and runs z on it.
 */
package app.livetv;

import app.sync.ChannelSnapshot;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public final class MergeCache extends cg.i_2 implements lg.f_2 {
    public final String query;
    public final ChannelSnapshot client;
    public final LinkedHashSet seen;
    public final List filters;
    public final LiveCategoryIndex repository;

    public MergeCache(final LiveCategoryIndex repository, final String query, final ChannelSnapshot client, final LinkedHashSet seen, final List filters, final ag.d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.query = query;
        this.client = client;
        this.seen = seen;
        this.filters = filters;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((MergeCache) v((ag.d_2) o2, (wg.a0_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        return new MergeCache(this.repository, this.query, this.client, this.seen, this.filters, continuation);
    }

    @Override
    public final Object z(final Object o) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(o);
        // client.channelsState.d() is read when z runs, not when the object is built, so each run
        // uses whatever it returns at that moment, cast to Collection. seen and filters are passed
        // as the same objects the creator holds.
        return this.repository.itemsFor(this.query, (Collection) this.client.channelsState.d(), this.seen, this.filters);
    }
}
