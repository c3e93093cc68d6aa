/*
 * Wraps a supplier as a two-argument suspend lambda, so it can serve as a coroutine body that just
 * runs the supplier.
 */
package app.home;

public final class DispatchSupplierLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final kotlin.jvm.functions.Function0 action;

    /**
     * The arity 2 given to super matches the scope and continuation taken by invoke.
     */
    public DispatchSupplierLambda(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy through create, bound to the given continuation, runs it with Unit,
        // and returns Unit whatever the body returned.
        DispatchSupplierLambda dispatchSupplierLambda = (DispatchSupplierLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        dispatchSupplierLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is unused; only the action carries over to the copy.
        return new DispatchSupplierLambda(this.action, continuation);
    }

    /**
     * Calls the wrapped supplier once and drops its return value. The body never suspends. Each create
     * call creates a copy that shares the same action.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value passed in carries a failure, so the action does not run.
        kotlin.ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
