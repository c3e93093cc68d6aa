/*
 * Suspend lambda that calls scheduleRefresh(true) on its HomeViewModel. invoke builds a fresh
 * instance through create, which ignores the scope and keeps only the view model. It then runs
 * invokeSuspend once with kotlin.Unit and returns kotlin.Unit.
 */
package app.home;

public final class SetFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public SetFlagCoroutine(HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        SetFlagCoroutine coroutine = (SetFlagCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call to create yields a new instance, so separate invocations never share one
        // coroutine object.
        return new SetFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only a failed Result; the Unit input from invoke passes through
        // it.
        kotlin.ResultKt.throwOnFailure(obj);
        // Runs without a suspension point. invoke ignores what invokeSuspend returns and always yields unit.
        this.viewModel.scheduleRefresh(true);
        return kotlin.Unit.INSTANCE;
    }
}
