package app.playback3;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class GenreFetchLambda extends cg.i_2 implements Function2 {
    public Object scope;
    public final boolean enabled;
    public final g1.m_2 focusRequester;

    public GenreFetchLambda(boolean enabled, g1.m_2 focusRequester, ag.d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        GenreFetchLambda create = (GenreFetchLambda) v((ag.d_2) continuation, scope);
        Unit unit = Unit.INSTANCE;
        create.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        GenreFetchLambda genreFetchLambda = new GenreFetchLambda(this.enabled, this.focusRequester, continuation);
        genreFetchLambda.scope = value;
        return genreFetchLambda;
    }

    @Override
    public final Object z(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        wg.a0_2 coroutineScope = (wg.a0_2) this.scope;
        // Focus is requested only when enabled. Any Throwable from a() is caught and handed to
        // c_2.l, so z still returns Unit.
        if (this.enabled) {
            g1.m_2 focusRequester = this.focusRequester;
            try {
                focusRequester.a();
            } catch (Throwable e) {
                androidx.leanback.transition.c_2.l(e);
            }
        }
        return Unit.INSTANCE;
    }
}
