/*
 * Single-step coroutine that holds one FocusRequester. Its body rethrows a failed incoming result
 * and otherwise calls FocusRequests.requestFocus, with no suspension point in between.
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
public final class RefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester owner;

    public RefreshJob(FocusRequester owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scopeArg, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        RefreshJob job = (RefreshJob) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is dropped and Unit is returned regardless, so callers
        // of invoke never see a suspension marker from this lambda.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RefreshJob job = new RefreshJob(owner, continuation);
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so focus is not requested in that case.
        kotlin.ResultKt.throwOnFailure(result);
        FocusRequests.requestFocus(owner);
        return Unit.INSTANCE;
    }
}
