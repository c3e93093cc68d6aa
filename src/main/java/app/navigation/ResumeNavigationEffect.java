/*
 * Coroutine body that, when timedOut is set, first takes the pending callback out of
 * CollectionUtils under CollectionUtils.lock. Inside the lock, it clears the pending request and
 * callback and sets PlaybackFlags inactive; afterwards it passes "sem_resposta" to that callback.
 * It then runs at most one navigation, calling d() on the action in navigateAction, chosen by
 * screen status, timedOut, exitPlayer and ug.r_2.w0 checks on the route. n makes a fresh copy
 * through v and runs z without suspending.
 */
package app.navigation;

import java.util.List;

import app.core.PlaybackFlags;

import app.livetv.CollectionUtils;

import app.sync3.ScreenStatus;

public final class ResumeNavigationEffect extends cg.i_2 implements lg.f_2 {

    public final boolean timedOut;

    public final String route;

    public final boolean exitPlayer;

    public final q0.u0_2 screenStatusState;

    public final q0.u0_2 navigateAction;

    public ResumeNavigationEffect(boolean timedOut, String route, boolean exitPlayer, q0.u0_2 screenStatusState, q0.u0_2 navigateAction, ag.d_2 continuation) {
        super(2, continuation);
        this.timedOut = timedOut;
        this.route = route;
        this.exitPlayer = exitPlayer;
        this.screenStatusState = screenStatusState;
        this.navigateAction = navigateAction;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((ResumeNavigationEffect) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new ResumeNavigationEffect(this.timedOut, this.route, this.exitPlayer, this.screenStatusState, this.navigateAction, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        if (this.timedOut) {
            // Takes the pending callback and clears the pending state under the lock.
            lg.d_2 callback;
            synchronized (CollectionUtils.lock) {
                callback = CollectionUtils.pendingCallback;
                CollectionUtils.pendingRequest = null;
                CollectionUtils.pendingCallback = null;
                PlaybackFlags.setActive(false);
            }
            // The callback runs outside the lock, and it is null when nothing was pending or an
            // earlier run already took it.
            if (callback != null) {
                callback.b("sem_resposta");
            }
        }
        List list = MainNavHost.topLevelRoutes;
        ScreenStatus screenStatus = (ScreenStatus) this.screenStatusState.getValue();
        q0.u0_2 actionState = this.navigateAction;
        String currentRoute = this.route;
        // The branches are tried in order. With a non-null screen status and a w0 match on "tv",
        // CollectionUtils.cancelPending() runs before navigating, even if timedOut is also true.
        // With a null status and neither timedOut nor exitPlayer set, nothing navigates.
        if (screenStatus != null && ug.r_2.w0(currentRoute, "tv", false)) {
            CollectionUtils.cancelPending();
            ((lg.a_2) actionState.getValue()).d();
        } else if (this.timedOut && ug.r_2.w0(currentRoute, "tv", false)) {
            ((lg.a_2) actionState.getValue()).d();
        } else if (this.exitPlayer && ug.r_2.w0(currentRoute, "player", false)) {
            ((lg.a_2) actionState.getValue()).d();
        }
        return vf.b0_2.a;
    }
}
