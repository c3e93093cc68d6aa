package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import base.Unit;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambdas.Function2;
import runtime.MutableState;
import suspending.SuspendLambda;

/**
 * Coroutine that resets the result and the loading flag unless CollectionUtils.isLoaded reports
 * true for errorFlag.
 */
public final class ResetStateJob extends SuspendLambda implements Function2 {
    public final MutableState errorFlag;
    public final MutableState resultHolder;
    public final MutableState loading;

    public ResetStateJob(MutableState errorFlag, MutableState resultHolder, MutableState loading, Continuation continuation) {
        super(2, continuation);
        this.errorFlag = errorFlag;
        this.resultHolder = resultHolder;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ResetStateJob(this.errorFlag, this.resultHolder, this.loading, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // When the check passes, neither resultHolder nor loading is touched.
        if (CollectionUtils.isLoaded(this.errorFlag)) {
            return Unit.INSTANCE;
        }
        // Both writes happen in one step with no suspension between them.
        this.resultHolder.setValue(null);
        this.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
