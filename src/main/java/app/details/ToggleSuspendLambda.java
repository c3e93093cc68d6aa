/*
 * Builds a Kotlin coroutine body from a flag and a MutableState that holds a Function0. invoke
 * creates a fresh copy through create and runs invokeSuspend on it. invokeSuspend rethrows a
 * failed Result and then, only if the flag is true, invokes whatever function the state holds at
 * that moment.
 */
package app.details;

/** Coroutine body that runs the action currently held in state when enabled. */
public final class ToggleSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * When false, invokeSuspend does nothing beyond the failure check.
     */
    public final boolean $allowMultiple;
    /**
     * Read at run time rather than at construction, so replacing the state's value changes which
     * function runs.
     */
    public final androidx.compose.runtime.MutableState $action;

    public ToggleSuspendLambda(boolean allowMultiple, androidx.compose.runtime.MutableState action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$allowMultiple = allowMultiple;
        this.$action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Each call creates a fresh instance through create and runs invokeSuspend at once. invokeSuspend never suspends, so
        // the call completes before returning.
        ToggleSuspendLambda lambda = (ToggleSuspendLambda) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored. Only the flag, the state and the new continuation go into
        // the copy.
        androidx.compose.runtime.MutableState action = this.$action;
        return new ToggleSuspendLambda(this.$allowMultiple, action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure Result passed in is thrown here before the flag is checked.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.$allowMultiple) {
            ((kotlin.jvm.functions.Function0) this.$action.getValue()).invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
