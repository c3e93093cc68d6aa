package app.livetv;

/**
 * Coroutine body that hands the stored job to cancel and then sets both flags to false.
 */
public final class ResetStateTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState okFlag;
    public final androidx.compose.runtime.MutableState busyFlag;
    public final androidx.compose.runtime.MutableState stateFlow;

    public ResetStateTask(androidx.compose.runtime.MutableState stateFlow, androidx.compose.runtime.MutableState okFlag, androidx.compose.runtime.MutableState busyFlag, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.stateFlow = stateFlow;
        this.okFlag = okFlag;
        this.busyFlag = busyFlag;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;

        return ((ResetStateTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ResetStateTask(stateFlow, okFlag, busyFlag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlinx.coroutines.Job job;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        androidx.compose.runtime.MutableState stateFlow = this.stateFlow;
        job = (kotlinx.coroutines.Job) stateFlow.getValue();

        // A null job skips the cancel call, but both flags are still cleared.
        if (job != null) {
            job.cancel(null);
        }

        // The flags are cleared only after the cancel call returns, so a throw from cancel leaves them
        // unchanged.
        okFlag.setValue(Boolean.FALSE);
        busyFlag.setValue(Boolean.FALSE);

        return kotlin.Unit.INSTANCE;
    }
}
