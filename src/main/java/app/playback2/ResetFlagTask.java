/*
 * One-shot coroutine body that writes Boolean.FALSE into one Compose state and finishes without
 * suspending. invoke creates a copy that holds the same state reference.
 */
package app.playback2;

public final class ResetFlagTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState flag;

    public ResetFlagTask(androidx.compose.runtime.MutableState flag, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is used only for its type, and the new instance runs at once with
        // Unit.
        return ((ResetFlagTask) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Shares the same state object, so the write below reaches everyone who reads it.
        return new ResetFlagTask(this.flag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Overwrites the state whatever its value was before, so running the task more than once
        // has the same effect as running it once.
        this.flag.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
