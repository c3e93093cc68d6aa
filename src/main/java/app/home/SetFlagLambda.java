package app.home;

public final class SetFlagLambda extends cg.i_2 implements lg.f_2 {

    public final HomeViewModel viewModel;

    public SetFlagLambda(HomeViewModel homeViewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        SetFlagLambda setFlagLambda = (SetFlagLambda) v((ag.d_2) obj2, (wg.a0_2) obj);
        vf.b0_2 unit = vf.b0_2.a;
        setFlagLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new SetFlagLambda(this.viewModel, continuation);
    }

    /**
     * Each run requests a refresh with the flag set to true. The body never suspends, so it always
     * completes in one step with vf.b0_2.a.
     */
    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.viewModel.scheduleRefresh(true);
        return vf.b0_2.a;
    }
}
