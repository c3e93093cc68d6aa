/*
 * Suspend lambda that calls HomeViewModel.clearPendingSelection. invoke builds a fresh instance
 * through create, which ignores the scope and captures only the view model, then runs its
 * invokeSuspend once with kotlin.Unit.
 */
package app.home;

import java.util.Set;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public RefreshCoroutine(HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // create returns a new instance each time, so one RefreshCoroutine can be invoked
        // repeatedly without runs sharing state.
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only a failed Result; because invoke always passes Unit, it
        // matters only if invokeSuspend is resumed some other way.
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // Runs without suspending. invoke ignores what invokeSuspend returns and always yields unit.
        this.viewModel.clearPendingSelection();
        return kotlin.Unit.INSTANCE;
    }
}
