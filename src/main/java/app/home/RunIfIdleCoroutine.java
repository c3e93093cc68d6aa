/*
 * Suspend lambda that requests focus on a FocusRequester only when force is false and
 * ScreenDefaults.DEFAULTS is empty. invoke builds a fresh instance through create, which also
 * stores the scope in result. It then runs invokeSuspend once and returns kotlin.Unit.
 */
package app.home;

import app.ui.auth.ScreenDefaults;
import app.compose.FocusRequests;

public final class RunIfIdleCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * When force is true, the focus request is always skipped.
     */
    public final boolean force;
    public final androidx.compose.ui.focus.FocusRequester loader;
    public Object result;

    public RunIfIdleCoroutine(boolean force, androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.force = force;
        this.loader = focusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        RunIfIdleCoroutine runIfIdleCoroutine = (RunIfIdleCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        runIfIdleCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RunIfIdleCoroutine runIfIdleCoroutine = new RunIfIdleCoroutine(this.force, this.loader, continuation);
        // create keeps the scope argument in result for invokeSuspend to read back.
        runIfIdleCoroutine.result = obj;
        return runIfIdleCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.result;
        // Both conditions are checked on every run; force false with one entry in DEFAULTS also
        // skips the request.
        if (!this.force && ScreenDefaults.DEFAULTS.isEmpty()) {
            androidx.compose.ui.focus.FocusRequester focusRequester = this.loader;
            // Any Throwable from requestFocus is caught and passed to createFailure, and nothing
            // is rethrown, so a failed request still ends with kotlin.Unit.
            try {
                FocusRequests.requestFocus(focusRequester);
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
