package app.livetv;

public final class ScopedCloseTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;

    public final boolean skipOnFail;
    public final QuickZapOverlayInput overlayInput;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public ScopedCloseTask(kotlin.coroutines.Continuation continuation, androidx.compose.ui.focus.FocusRequester focusRequester, QuickZapOverlayInput overlayInput, boolean skipOnFail) {
        super(2, continuation);

        this.skipOnFail = skipOnFail;
        this.overlayInput = overlayInput;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;

        return ((ScopedCloseTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        ScopedCloseTask task = new ScopedCloseTask(continuation, focusRequester, overlayInput, skipOnFail);
        // The scope is stored on the copy so that invokeSuspend can read it back from this.scope.
        task.scope = scope;

        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;

        // focusRequester.requestFocus() runs only when skipOnFail is false and overlayInput.visible is true. Otherwise the
        // task just returns unit.
        if (!skipOnFail && overlayInput.visible) {
            androidx.compose.ui.focus.FocusRequester focusRequester = this.focusRequester;

            try {
                app.compose.FocusRequests.requestFocus(focusRequester);
            } catch (Throwable th) {
                // A throwable from requestFocus is handed to createFailure instead of propagating from here.
                kotlin.ResultKt.createFailure(th);
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
