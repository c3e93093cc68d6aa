package app.startup;

import app.playback3.PlaybackRefresher;

/**
 * Calls viewModel.refresh(false) once per invocation. invoke builds a fresh instance for the given
 * completion and runs invokeSuspend at once; invokeSuspend never suspends.
 */
public final class RefreshLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public RefreshLambda(PlaybackRefresher viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
        RefreshLambda refreshLambda = (RefreshLambda) create(scope, (kotlin.coroutines.Continuation) p1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new RefreshLambda(this.viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.refresh(false);
        return kotlin.Unit.INSTANCE;
    }

    public final PlaybackRefresher viewModel;

}
