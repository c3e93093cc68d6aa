/*
 * Coroutine body that moves Compose focus to one FocusRequester. invoke builds a fresh instance
 * through create and runs invokeSuspend on it, and invokeSuspend hands the requester to
 * FocusRequests.requestFocus.
 */
package app.settings;

/**
 * Calls requestFocus() on the player once. There is no try block here, so a throw from requestFocus() propagates, unlike
 * in ReleasePlayerJob.
 */
public final class PlayerStopJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusRequester player;

    public PlayerStopJob(androidx.compose.ui.focus.FocusRequester player, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) value;
        PlayerStopJob playerStopJob = (PlayerStopJob) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend's result is ignored; invoke returns unit whenever invokeSuspend returns
        // normally.
        playerStopJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Unlike the preference savers, create ignores its first argument. invokeSuspend reads
        // only player, so the scope is never needed.
        return new PlayerStopJob(this.player, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before focus is requested.
        kotlin.ResultKt.throwOnFailure(result);
        app.compose.FocusRequests.requestFocus(this.player);
        return kotlin.Unit.INSTANCE;
    }
}
