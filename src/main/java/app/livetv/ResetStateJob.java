/*
 * Coroutine body that clears a held result and sets loading to false, unless the error flag is
 * set.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
    public final Object invoke(Object scope, Object continuation) {
        // The scope goes in as create's first argument; create keeps only the continuation
        // together with the three captured states.
        return ((ResetStateJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetStateJob(this.errorFlag, this.resultHolder, this.loading, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resumed result carries an exception, before any state is
        // read or changed.
        ResultKt.throwOnFailure(result);
        // When errorFlag is true, the result and loading states keep their values; errorFlag must
        // hold a non-null Boolean, because unboxing null would throw.
        if (((Boolean) this.errorFlag.getValue())) {
            return Unit.INSTANCE;
        }
        // The result is cleared first and loading is set to false after it.
        this.resultHolder.setValue(null);
        this.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
