/*
 * Moves focus to one FocusRequester when run as a two-argument suspend lambda: invoke makes a copy
 * through create and runs invokeSuspend, which hands the stored requester to
 * FocusRequests.requestFocus and returns Unit without suspending.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.compose.FocusRequests;

public final class ClearCacheJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester requester;

    public ClearCacheJob(FocusRequester requester, Continuation completion) {
        super(2, completion);
        this.requester = requester;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ClearCacheJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The coroutine scope argument is dropped; only the requester is carried into the copy, so
        // every run targets the same requester.
        return new ClearCacheJob(requester, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FocusRequester focusRequester = this.requester;
        FocusRequests.requestFocus(focusRequester);
        return Unit.INSTANCE;
    }
}
