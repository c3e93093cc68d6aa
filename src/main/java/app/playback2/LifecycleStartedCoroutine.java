package app.playback2;

public final class LifecycleStartedCoroutine extends cg.i_2 implements lg.f_2 {

    public Object L$0;

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // Returns the call's result for STARTED instead of Unit, unlike the other coroutine bodies
        // here.
        return ((androidx.lifecycle.p_2) L$0).a(androidx.lifecycle.p_2.STARTED);
    }

    @Override
    public final Object n(Object p1, Object p2) {
        androidx.lifecycle.p_2 lifecycleOwner = (androidx.lifecycle.p_2) p1;
        LifecycleStartedCoroutine continuation = (LifecycleStartedCoroutine) v((ag.d_2) p2, lifecycleOwner);
        return continuation.z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 c2, Object v) {
        // Arity 2 matches the two arguments taken by n.
        LifecycleStartedCoroutine continuation = new LifecycleStartedCoroutine(2, c2);
        continuation.L$0 = v;
        return continuation;
    }

    public LifecycleStartedCoroutine(int arity, ag.d_2 completion) {
        super(arity, completion);
    }
}
