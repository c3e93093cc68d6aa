/*
 * Filters a list of channels inside a one-step coroutine body. n builds a fresh copy through v
 * with the given continuation and runs z, which keeps each item whose id prefix is in allowedKeys
 * and whose cleaned name equals host. Kept items stay in input order.
 */
package app.livetv;

import names.ChannelNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class FilterMatchingItems extends cg.i_2 implements lg.f_2 {
    public final List items;
    public final HashSet allowedKeys;
    public final String host;

    public FilterMatchingItems(final List items, final HashSet allowedKeys, final String host, final ag.d_2 continuation) {
        super(2, continuation);
        this.items = items;
        this.allowedKeys = allowedKeys;
        this.host = host;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((FilterMatchingItems) v((ag.d_2) o2, (wg.a0_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        return new FilterMatchingItems(this.items, this.allowedKeys, this.host, continuation);
    }

    @Override
    public final Object z(final Object o) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(o);
        // Every item is cast to EnrichedChannel, so any other element type fails with
        // ClassCastException; an empty list yields an empty result.
        final Iterable iterable = this.items;
        final ArrayList list = new ArrayList();
        for (final Object next : iterable) {
            final EnrichedChannel enrichedChannel = (EnrichedChannel) next;
            final String id = enrichedChannel.source.getId();
            final char c = ':';
            // Part of the id before the first ':' (the whole id if there is none)
            final String substringBefore = ug.l_2.l1(id, c, id);
            // Both tests must pass. The prefix is looked up as an exact string in allowedKeys, and
            // the name test uses String.equals, so both are case-sensitive.
            if (this.allowedKeys.contains(substringBefore) && ChannelNames.cleanName(enrichedChannel.source.getName()).equals(this.host)) {
                list.add(next);
            }
        }
        return list;
    }
}
