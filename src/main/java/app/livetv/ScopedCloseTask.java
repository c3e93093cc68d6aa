package app.livetv;

public final class ScopedCloseTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;

    public final boolean skipOnFail;
    public final QuickZapOverlayInput config;
    public final androidx.compose.ui.focus.FocusRequester tracker;

    public ScopedCloseTask(kotlin.coroutines.Continuation continuation, androidx.compose.ui.focus.FocusRequester tracker, QuickZapOverlayInput config, boolean skipOnFail) {
        super(2, continuation);

        this.skipOnFail = skipOnFail;
        this.config = config;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;

        return ((ScopedCloseTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        ScopedCloseTask task = new ScopedCloseTask(continuation, tracker, config, skipOnFail);
        // The scope is stored on the copy so that invokeSuspend can read it back from this.scope.
        task.scope = scope;

        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;

        // tracker.requestFocus() runs only when skipOnFail is false and config.visible is true. Otherwise the
        // task just returns unit.
        if (!skipOnFail && config.visible) {
            androidx.compose.ui.focus.FocusRequester tracker = this.tracker;

            try {
                app.compose.FocusRequests.requestFocus(tracker);
            } catch (Throwable th) {
                // A throwable from requestFocus is handed to createFailure instead of propagating from here.
                kotlin.ResultKt.createFailure(th);
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
