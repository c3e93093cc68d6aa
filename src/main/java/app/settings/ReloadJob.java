/*
 * Has the same structure as RefreshJob: one FocusRequester is held, and the body rethrows a failed
 * incoming result or else calls FocusRequests.requestFocus, with no suspension point.
 */
package app.settings;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.FocusRequests;

// Moves focus to the given requester once the coroutine runs.
public final class ReloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester owner;

    public ReloadJob(FocusRequester owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scopeArg, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        ReloadJob job = (ReloadJob) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's return value is discarded and invoke always gives back Unit, so no
        // suspension marker ever reaches the caller.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ReloadJob job = new ReloadJob(owner, continuation);
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in result is rethrown before requestFocus, so focus is not moved in
        // that case.
        kotlin.ResultKt.throwOnFailure(result);
        FocusRequests.requestFocus(owner);
        return Unit.INSTANCE;
    }
}
