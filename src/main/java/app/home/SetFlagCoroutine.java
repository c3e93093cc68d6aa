package app.home;

public final class SetFlagCoroutine extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;

    public SetFlagCoroutine(HomeViewModel homeViewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        // Every invocation runs on a fresh copy, so this instance carries no per-run state.
        SetFlagCoroutine coroutine = (SetFlagCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new SetFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // Runs without a suspension point. n ignores what z returns and always yields unit.
        this.viewModel.scheduleRefresh(true);
        return vf.b0_2.a;
    }
}
