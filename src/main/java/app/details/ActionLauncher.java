package app.details;

import androidx.leanback.transition.c_2;
import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutines.CoroutineScope;
import app.focus.FocusRequester;
import app.jvm.functions.Function2;

/**
 * Coroutine body that asks the held FocusRequester for focus once per launch. Any Throwable from
 * requestFocus is caught and passed to c_2.l, so the launching scope gets Unit back even when the
 * request fails.
 */
public final class ActionLauncher extends SuspendLambda implements Function2 {
    public Object scopeValue;
    public final FocusRequester action;

    public ActionLauncher(FocusRequester action, Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        // Each call builds a fresh instance through create, so the scope of one launch is never
        // stored on the shared instance.
        ActionLauncher copy = (ActionLauncher) create((Continuation) completion, scope);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        ActionLauncher copy = new ActionLauncher(action, completion);
        copy.scopeValue = value;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        CoroutineScope scope = (CoroutineScope) this.scopeValue;
        FocusRequester action = this.action;
        try {
            action.requestFocus();
        } catch (Throwable e) {
            c_2.l(e);
        }
        return Unit.INSTANCE;
    }
}
