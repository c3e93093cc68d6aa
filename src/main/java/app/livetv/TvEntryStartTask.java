package app.livetv;

import android.os.Build;

import core.DiagnosticsLog;

/**
 * Coroutine body that only logs device facts when TV entry starts. It never suspends and always
 * completes with the unit result.
 */
public final class TvEntryStartTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LiveTvWindowControllerInput hostState;

    public TvEntryStartTask(LiveTvWindowControllerInput liveTvWindowControllerInput, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.hostState = liveTvWindowControllerInput;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Each run works on a fresh copy built by create.
        return ((TvEntryStartTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TvEntryStartTask(this.hostState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DiagnosticsLog.log(2, null, "tv_entry_start", "api=" + Build.VERSION.SDK_INT + " low_ram=" + this.hostState.isLowRamDeviceForCache + " resident_window=" + this.hostState.pagedInitialRows);
        return kotlin.Unit.INSTANCE;
    }
}
