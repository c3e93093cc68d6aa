/*
 * A two-argument coroutine body that, when run, calls AuthViewModel.sendPasswordReset with the tag
 * "abertura" and returns Unit. n makes a fresh instance through v with the given continuation and
 * runs it. v keeps only the view model and does not use its obj argument.
 */
package app.login;

public final class OpeningCoroutine extends cg.i_2 implements lg.f_2 {
    public final AuthViewModel viewModel;

    public OpeningCoroutine(AuthViewModel authViewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        OpeningCoroutine openingCoroutine = (OpeningCoroutine) v((ag.d_2) obj2, (wg.a0_2) obj);
        vf.b0_2 unit = vf.b0_2.a;
        openingCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new OpeningCoroutine(viewModel, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        viewModel.sendPasswordReset("abertura");
        return vf.b0_2.a;
    }
}
