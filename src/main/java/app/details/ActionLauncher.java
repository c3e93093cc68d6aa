/*
 * Runs a single focus request as a coroutine body. invoke makes a fresh instance through create,
 * which keeps the same FocusRequester and stores the scope argument in scopeValue, then calls
 * invokeSuspend once with Unit. The body never returns COROUTINE_SUSPENDED, so that one call
 * finishes the work.
 */
package app.details;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import app.compose.FocusRequests;

/**
 * Coroutine body that asks the held FocusRequester for focus once per launch. Any Throwable from
 * requestFocus is caught and passed to ResultKt.createFailure, so the launching scope gets Unit back even when the
 * request fails.
 */
public final class ActionLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on instances made by create; an instance built straight from the constructor keeps
     * it null.
     */
    public Object scopeValue;
    public final FocusRequester focusRequester;

    public ActionLauncher(FocusRequester focusRequester, Continuation completion) {
        // Arity 2 matches the invoke(scope, continuation) shape of Function2.
        super(2, completion);
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        // Each launch runs on its own copy, so the FocusRequester is shared but the stored scope
        // is not carried between launches.
        ActionLauncher copy = (ActionLauncher) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ActionLauncher copy = new ActionLauncher(focusRequester, completion);
        copy.scopeValue = value;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any focus request is made.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scopeValue;
        FocusRequester focusRequester = this.focusRequester;
        try {
            FocusRequests.requestFocus(focusRequester);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
