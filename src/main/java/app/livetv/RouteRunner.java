/*
 * Handles one selected EpgProgram: it notifies two callbacks with the stored EnrichedChannel, then
 * hands the other captured values to CollectionUtils.handleProgramSelected. All state is final and
 * set once in the constructor, so an instance passes the same arguments on every call.
 */
package app.livetv;

import app.functions.ListScrollState;
import com.zenvaria.tv.data.model.EpgProgram;
import java.util.LinkedHashMap;
import java.util.List;

public final class RouteRunner implements lg.d_2 {
    public final lg.d_2 first;
    public final EnrichedChannel context;
    public final lg.f_2 handler;
    public final int count;
    public final wg.d1_2[] slots;
    public final List items;
    public final int limit;
    public final OccurrenceTracker filter;
    public final lg.d_2 next;
    public final wg.a0_2 resolver;
    public final q0.u0_2 cache;
    public final q0.u0_2 lookup;
    public final LinkedHashMap lookupMap;
    public final ListScrollState store;
    public final List entries;
    public final int index;
    public final lg.d_2 fallback;
    public final lg.a_2 onSuccess;
    public final lg.a_2 onError;
    public final g1.m_2 state;
    public final String title;
    public final g1.m_2 callback;

    public RouteRunner(lg.d_2 first, EnrichedChannel context, lg.f_2 handler, int count, wg.d1_2[] slots, List items, int limit, OccurrenceTracker filter, lg.d_2 next, wg.a0_2 resolver, q0.u0_2 cache, q0.u0_2 lookup, LinkedHashMap lookupMap, ListScrollState store, List entries, int index, lg.d_2 fallback, lg.a_2 onSuccess, lg.a_2 onError, g1.m_2 state, String title, g1.m_2 callback) {
        this.first = first;
        this.context = context;
        this.handler = handler;
        this.count = count;
        this.slots = slots;
        this.items = items;
        this.limit = limit;
        this.filter = filter;
        this.next = next;
        this.resolver = resolver;
        this.cache = cache;
        this.lookup = lookup;
        this.lookupMap = lookupMap;
        this.store = store;
        this.entries = entries;
        this.index = index;
        this.fallback = fallback;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.state = state;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public final Object b(Object obj) {
        // The argument must be an EpgProgram; any other type throws ClassCastException before
        // either callback runs.
        EpgProgram epgProgram = (EpgProgram) obj;
        // first receives only the channel and runs before handler, which receives both the channel
        // and the program; the program itself is not passed on to handleProgramSelected.
        this.first.b(this.context);
        this.handler.n(this.context, epgProgram);
        // The arguments follow the callee's order rather than the constructor's: count moves to
        // the last position, and first, context and handler are left out.
        CollectionUtils.handleProgramSelected(this.slots, this.items, this.limit, this.filter, this.next, this.resolver, this.cache, this.lookup, this.lookupMap, this.store, this.entries, this.index, this.fallback, this.onSuccess, this.onError, this.state, this.title, this.callback, this.count);
        return vf.b0_2.a;
    }
}
