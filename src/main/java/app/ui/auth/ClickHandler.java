/*
 * A coroutine body that sets the NO_CONNECTION panel as the pending screen in ConnectionEpisodes
 * and completes with Unit.
 */
package app.ui.auth;

import java.util.Set;

import app.envelope.ConnectionEpisodes;
import app.envelope.PanelType;

public final class ClickHandler extends cg.i_2 implements lg.f_2 {
    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        // n builds a fresh handler through v with the given continuation and runs its z directly
        // with Unit, so each n call updates the pending screen once.
        ClickHandler handler = (ClickHandler) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        handler.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ClickHandler(2, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        Set knownNetworks = ConnectionEpisodes.knownNetworks;
        PanelType panelType = PanelType.NO_CONNECTION;
        ConnectionEpisodes.updatePendingScreen(panelType);
        return vf.b0_2.a;
    }

    public ClickHandler(int arity, ag.d_2 continuation) {
        super(arity, continuation);
    }
}
