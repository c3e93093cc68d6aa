package app.navigation;

import java.util.List;

import app.core.PlaybackFlags;

import app.livetv.CollectionUtils;

/**
 * Does nothing unless accountUnavailable is set. On the tv route it fails the pending request and
 * then navigates. On the player route it only navigates.
 */
public final class AccountUnavailableEffect extends cg.i_2 implements lg.f_2 {

    public final boolean accountUnavailable;

    public final String route;

    public final q0.u0_2 navigateAction;

    public AccountUnavailableEffect(boolean accountUnavailable, String route, q0.u0_2 navigateAction, ag.d_2 continuation) {
        super(2, continuation);
        this.accountUnavailable = accountUnavailable;
        this.route = route;
        this.navigateAction = navigateAction;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((AccountUnavailableEffect) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new AccountUnavailableEffect(this.accountUnavailable, this.route, this.navigateAction, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        if (this.accountUnavailable) {
            String currentRoute = this.route;
            if (ug.r_2.w0(currentRoute, "tv", false)) {
                // Takes the pending callback and clears the pending state under the lock.
                lg.d_2 callback;
                synchronized (CollectionUtils.lock) {
                    callback = CollectionUtils.pendingCallback;
                    CollectionUtils.pendingRequest = null;
                    CollectionUtils.pendingCallback = null;
                    PlaybackFlags.setActive(false);
                }
                // The callback is invoked outside the lock, and only if one was pending.
                if (callback != null) {
                    callback.b("conta_indisponivel");
                }
                List list = MainNavHost.topLevelRoutes;
                ((lg.a_2) this.navigateAction.getValue()).d();
            } else if (ug.r_2.w0(currentRoute, "player", false)) {
                // No pending state is cleared here. The player route only triggers the navigate
                // action.
                List list2 = MainNavHost.topLevelRoutes;
                ((lg.a_2) this.navigateAction.getValue()).d();
            }
        }
        return vf.b0_2.a;
    }
}
