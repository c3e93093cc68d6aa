/*
 * Coroutine body that asks the home view model to schedule a refresh with true, for places that
 * need a suspend lambda of two arguments.
 */
package app.home;

public final class SetFlagLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public SetFlagLambda(HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs a fresh copy made by create with the given continuation, and returns
        // Unit.
        SetFlagLambda setFlagLambda = (SetFlagLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        setFlagLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is dropped; every copy shares the same view model.
        return new SetFlagLambda(this.viewModel, continuation);
    }

    /**
     * Each run requests a refresh with the flag set to true. The body never suspends, so it always
     * completes in one step with kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before scheduleRefresh is reached.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.scheduleRefresh(true);
        return kotlin.Unit.INSTANCE;
    }
}
