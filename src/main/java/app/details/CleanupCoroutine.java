package app.details;
import app.compose.FocusRequests;

/**
 * Runs resource.requestFocus() once on the given scope and finishes in a single step.
 */
public final class CleanupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final androidx.compose.ui.focus.FocusRequester resource;

    public CleanupCoroutine(androidx.compose.ui.focus.FocusRequester resource, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        // Each call builds a new coroutine through create and runs its body at once, so no state
        // carries over between calls.
        CleanupCoroutine coroutine = (CleanupCoroutine) this.create(scope, (kotlin.coroutines.Continuation) continuationArg);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object coroutineScope, kotlin.coroutines.Continuation continuation) {
        CleanupCoroutine cleanupCoroutine = new CleanupCoroutine(this.resource, continuation);
        cleanupCoroutine.scope = coroutineScope;
        return cleanupCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        androidx.compose.ui.focus.FocusRequester resource = this.resource;

        // Any Throwable from the cleanup is caught and passed to ResultKt.createFailure, and invokeSuspend then returns the unit
        // value.
        try {
            FocusRequests.requestFocus(resource);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }

        return kotlin.Unit.INSTANCE;
    }
}
