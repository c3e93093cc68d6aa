/*
 * Passes a stored focusRequester to FocusRequests.requestFocus when run as a coroutine body.
 * invoke casts its first argument to CoroutineScope, gets a new instance from create, and runs
 * that instance's invokeSuspend.
 */
package app.settings;
import app.compose.FocusRequests;

/**
 * Runs with no suspension point and finishes in one call to invokeSuspend; every copy made by create shares the
 * same focusRequester.
 */
public final class RefreshTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public RefreshTask(androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    /**
     * invoke discards the result of the copy's invokeSuspend and always returns Unit.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        RefreshTask refreshTask = (RefreshTask) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshTask.invokeSuspend(unit);
        return unit;
    }

    /**
     * create drops the scope it is given; the new instance gets only the focusRequester and the
     * continuation.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RefreshTask(this.focusRequester, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If result carries a failure, it is thrown here and requestFocus is not called.
        kotlin.ResultKt.throwOnFailure(result);
        FocusRequests.requestFocus(this.focusRequester);
        return kotlin.Unit.INSTANCE;
    }
}
