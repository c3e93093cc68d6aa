/*
 * Coroutine body that takes a captured channel list, asks groupsWithMultipleVariants for its
 * groups, and returns what dedupeByVariantGroup makes of the same list with those groups.
 */
package app.livetv;

import java.util.ArrayList;

public final class ListSortTask extends cg.i_2 implements lg.f_2 {
    public final ArrayList $ready;

    public ListSortTask(ArrayList arrayList, ag.d_2 continuation) {
        super(2, continuation);
        this.$ready = arrayList;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        // n makes a fresh copy bound to the new continuation through v and runs it immediately.
        return ((ListSortTask) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ListSortTask(this.$ready, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        return ChannelVariantsKt.dedupeByVariantGroup(this.$ready, ChannelVariantsKt.groupsWithMultipleVariants(this.$ready));
    }
}
