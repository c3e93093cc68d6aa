/*
 * Coroutine body over five Compose MutableState holders. It clears a flag when the view is not in
 * a usable state and always clears a reset value. invoke pairs create with invokeSuspend, so each
 * launch gets a new instance bound to the same holders, and the body finishes without suspending.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState emptyState;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState resetState;

    public ResetFlagsJob(androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState emptyState, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState resetState, Continuation continuation) {
        super(2, continuation);
        this.visibleState = visibleState;
        this.loadingState = loadingState;
        this.emptyState = emptyState;
        this.flagState = flagState;
        this.resetState = resetState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResetFlagsJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetFlagsJob(visibleState, loadingState, emptyState, flagState, resetState, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        // The flag becomes false when visibleState is false, or when loadingState or emptyState is
        // true. For example, visible true, loading false and empty false leaves it unchanged.
        // Because of short-circuiting, loading and empty are not read when visible is false. The
        // Boolean casts unbox, so a null value throws NullPointerException.
        if (!((Boolean) visibleState.getValue()) || ((Boolean) loadingState.getValue()) || ((Boolean) emptyState.getValue())) {
            flagState.setValue(Boolean.FALSE);
        }
        // Runs in every case, including when the flag was left alone.
        resetState.setValue(null);
        return Unit.INSTANCE;
    }
}
