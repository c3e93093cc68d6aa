/*
 * Coroutine body that acts only when accountUnavailable is true and then branches on the route's
 * prefix. For a route starting with "tv", it takes the pending callback out of CollectionUtils
 * under CollectionUtils.lock, clearing the pending request and callback and setting PlaybackFlags
 * inactive. It then passes "conta_indisponivel" to that callback and runs the navigate action held
 * in the MutableState. For a route starting with "player", it only runs the navigate action. It
 * completes without suspending.
 */
package app.navigation;

import java.util.List;

import app.core.PlaybackFlags;

import app.livetv.CollectionUtils;

public final class AccountUnavailableEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final boolean accountUnavailable;

    public final String route;

    public final androidx.compose.runtime.MutableState navigateAction;

    public AccountUnavailableEffect(boolean accountUnavailable, String route, androidx.compose.runtime.MutableState navigateAction, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.accountUnavailable = accountUnavailable;
        this.route = route;
        this.navigateAction = navigateAction;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Each call builds a fresh instance through create with the given continuation and runs
        // its body at once with Unit.
        return ((AccountUnavailableEffect) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new AccountUnavailableEffect(this.accountUnavailable, this.route, this.navigateAction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        if (this.accountUnavailable) {
            String currentRoute = this.route;
            // The prefix check is case-sensitive and "tv" is tested first; a route such as
            // "settings" matches neither branch, and nothing happens.
            if (kotlin.text.StringsKt.startsWith(currentRoute, "tv", false)) {
                // Takes the pending callback and clears the pending state under the lock.
                kotlin.jvm.functions.Function1 callback;
                synchronized (CollectionUtils.lock) {
                    callback = CollectionUtils.pendingCallback;
                    CollectionUtils.pendingRequest = null;
                    CollectionUtils.pendingCallback = null;
                    PlaybackFlags.setActive(false);
                }
                // The callback runs after the lock is released; because the field was nulled
                // inside the lock, a second launch finds null and sends nothing.
                if (callback != null) {
                    callback.invoke("conta_indisponivel");
                }
                // The navigate action is read from the state when this runs, so the latest value
                // stored there is the one invoked.
                List list = MainNavHost.topLevelRoutes;
                ((kotlin.jvm.functions.Function0) this.navigateAction.getValue()).invoke();
            } else if (kotlin.text.StringsKt.startsWith(currentRoute, "player", false)) {
                List list2 = MainNavHost.topLevelRoutes;
                ((kotlin.jvm.functions.Function0) this.navigateAction.getValue()).invoke();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
