/*
 * Two-argument callback that, through a fresh instance from v, returns
 * CollectionUtils.toDisplayList of the stored list.
 */
package app.livetv;

import java.util.List;

public final class ListCoroutine extends cg.i_2 implements lg.f_2 {
    public final List list;

    public ListCoroutine(List list, ag.d_2 cont) { super(2, cont); this.list = list; }
    /**
     * Casts the second argument to ag.d_2 and the first to wg.a0_2, then runs z on the new
     * instance with vf.b0_2.a.
     */
    @Override
    public final Object n(Object obj, Object obj2) { return ((ListCoroutine) v((ag.d_2) obj2, (wg.a0_2) obj)).z(vf.b0_2.a); }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object object) { return new ListCoroutine(list, completion); }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons2 = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        return CollectionUtils.toDisplayList(this.list);
    }
}
