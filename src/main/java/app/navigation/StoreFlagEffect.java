/*
 * Suspend lambda that records a captured boolean in the shared SyncConstants.activeState, so
 * whichever launch runs last leaves its value there.
 */
package app.navigation;

import app.sync3.SyncConstants;

/**
 * Writes the captured flag into SyncConstants.activeState through setValue(value). Each launch
 * writes once and returns unit without suspending.
 */
public final class StoreFlagEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final boolean active;

    public StoreFlagEffect(boolean active, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.active = active;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // invoke goes through create to a fresh instance bound to the given continuation and runs
        // its body at once.
        return ((StoreFlagEffect) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Only the flag is copied; the value argument is ignored.
        return new StoreFlagEffect(this.active, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in result is rethrown by throwOnFailure, so the state is not written
        // in that case.
        kotlin.ResultKt.throwOnFailure(result);
        SyncConstants.activeState.setValue(Boolean.valueOf(this.active));
        return kotlin.Unit.INSTANCE;
    }
}
