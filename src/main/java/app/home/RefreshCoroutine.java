package app.home;

import java.util.Set;

/**
 * Clears the pending selection on the view model in a single step.
 */
public final class RefreshCoroutine extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;

    public RefreshCoroutine(HomeViewModel homeViewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        refreshCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // Runs without suspending. n ignores what z returns and always yields unit.
        this.viewModel.clearPendingSelection();
        return vf.b0_2.a;
    }
}
