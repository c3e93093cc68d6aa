/*
 * A coroutine body that, when enabled is true, calls i(0) on the captured focus and then calls a()
 * on the captured state unless focused is true. invoke gets a fresh copy from v that is bound to
 * the given continuation and keeps the same four captured values. It then runs that copy's body z
 * once with Unit.
 */
package app.playback3;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class FocusCoroutine extends cg.i_2 implements Function2 {

    public final boolean enabled;
    public final boolean focused;
    public final g1.m_2 state;
    public final q0.y0_2 focus;

    public FocusCoroutine(boolean enabled, boolean focused, g1.m_2 state, q0.y0_2 focus, ag.d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.focused = focused;
        this.state = state;
        this.focus = focus;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        // v ignores its second argument and builds a new instance, so the body runs on the copy
        // and not on this object.
        FocusCoroutine focusCoroutine = (FocusCoroutine) v((ag.d_2) continuation, scope);
        Unit unit = Unit.INSTANCE;
        focusCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        g1.m_2 focusRequester = this.state;
        q0.y0_2 focusState = this.focus;
        return new FocusCoroutine(this.enabled, this.focused, focusRequester, focusState, continuation);
    }

    @Override
    public final Object z(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The result goes to androidx.leanback.transition.c_2.J before any work. The body has no
        // suspension point and returns Unit when it completes.
        androidx.leanback.transition.c_2.J(result);
        if (this.enabled) {
            ug.j pattern = RescueScreensKt.seasonEpisodePattern;
            this.focus.i(0);
            // a() is reached only when enabled is true and focused is false; with enabled false
            // neither call happens.
            if (!this.focused) {
                this.state.a();
            }
        }
        return Unit.INSTANCE;
    }
}
