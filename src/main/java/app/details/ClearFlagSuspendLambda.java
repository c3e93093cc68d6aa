/*
 * A coroutine body that clears the was-playing state when the paused-for-dialog state is true and
 * otherwise leaves both untouched; it never suspends and returns Unit. invoke goes through create,
 * which makes a fresh copy holding the same two state holders, so every run reads and writes the
 * same shared state.
 */
package app.details;

public final class ClearFlagSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $pausedForDialog;
    public final androidx.compose.runtime.MutableState $wasPlayingBeforeDialog;

    public ClearFlagSuspendLambda(androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState22, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the (CoroutineScope, Continuation) pair that invoke receives.
        super(2, continuation);
        this.$pausedForDialog = mutableState2;
        this.$wasPlayingBeforeDialog = mutableState22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearFlagSuspendLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ClearFlagSuspendLambda(this.$pausedForDialog, this.$wasPlayingBeforeDialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.MutableState mutableState2 = this.$pausedForDialog;
        androidx.compose.runtime.MutableState mutableState22 = this.$wasPlayingBeforeDialog;
        // The state must hold a non-null Boolean, because the cast result is unboxed for the test.
        if ((Boolean) mutableState2.getValue()) {
            mutableState22.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
