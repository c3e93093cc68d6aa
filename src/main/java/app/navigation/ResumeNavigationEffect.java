package app.navigation;

import java.util.List;

import app.core.PlaybackFlags;

import app.livetv.CollectionUtils;

import app.sync3.ScreenStatus;

/**
 * On timeout, fails any pending request. Then, depending on the screen status, route and
 * exitPlayer, it may run the navigate action once.
 */
public final class ResumeNavigationEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final boolean timedOut;

    public final String route;

    public final boolean exitPlayer;

    public final androidx.compose.runtime.MutableState screenStatusState;

    public final androidx.compose.runtime.MutableState navigateAction;

    public ResumeNavigationEffect(boolean timedOut, String route, boolean exitPlayer, androidx.compose.runtime.MutableState screenStatusState, androidx.compose.runtime.MutableState navigateAction, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.timedOut = timedOut;
        this.route = route;
        this.exitPlayer = exitPlayer;
        this.screenStatusState = screenStatusState;
        this.navigateAction = navigateAction;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((ResumeNavigationEffect) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ResumeNavigationEffect(this.timedOut, this.route, this.exitPlayer, this.screenStatusState, this.navigateAction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        if (this.timedOut) {
            // Takes the pending callback and clears the pending state under the lock.
            kotlin.jvm.functions.Function1 callback;
            synchronized (CollectionUtils.lock) {
                callback = CollectionUtils.pendingCallback;
                CollectionUtils.pendingRequest = null;
                CollectionUtils.pendingCallback = null;
                PlaybackFlags.setActive(false);
            }
            // The callback runs outside the lock, and only if a request was pending. It receives a
            // fixed reason string.
            if (callback != null) {
                callback.invoke("sem_resposta");
            }
        }
        List list = MainNavHost.topLevelRoutes;
        ScreenStatus screenStatus = (ScreenStatus) this.screenStatusState.getValue();
        androidx.compose.runtime.MutableState actionState = this.navigateAction;
        String currentRoute = this.route;
        // Branch order matters. A non-null screen status on a tv route cancels pending work and
        // navigates even without a timeout. At most one branch navigates per run.
        if (screenStatus != null && kotlin.text.StringsKt.startsWith(currentRoute, "tv", false)) {
            CollectionUtils.cancelPending();
            ((kotlin.jvm.functions.Function0) actionState.getValue()).invoke();
        } else if (this.timedOut && kotlin.text.StringsKt.startsWith(currentRoute, "tv", false)) {
            ((kotlin.jvm.functions.Function0) actionState.getValue()).invoke();
        } else if (this.exitPlayer && kotlin.text.StringsKt.startsWith(currentRoute, "player", false)) {
            ((kotlin.jvm.functions.Function0) actionState.getValue()).invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
