/*
 * Two-argument callback that, through a fresh instance from v, returns
 * ChannelVariantsKt.deduplicateChannels for the stored list and the map held in mapFlow.
 */
package app.livetv;

import java.util.List;
import java.util.Map;

public final class MapCoroutine extends cg.i_2 implements lg.f_2 {
    public final List list;
    public final q0.u0_2 mapFlow;
    public MapCoroutine(List list, q0.u0_2 mapFlow, ag.d_2 cont) { super(2, cont); this.list = list; this.mapFlow = mapFlow; }
    @Override
    public final Object n(Object obj, Object obj2) { return ((MapCoroutine) v((ag.d_2) obj2, (wg.a0_2) obj)).z(vf.b0_2.a); }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object object) { return new MapCoroutine(list, mapFlow, completion); }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons2 = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        // The map is read when z runs, not at construction, so it reflects mapFlow's value at that
        // moment. A non-Map value throws ClassCastException.
        return ChannelVariantsKt.deduplicateChannels(this.list, (Map) this.mapFlow.getValue());
    }
}
