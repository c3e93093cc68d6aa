/*
 * Reads the view model's CatalogState, builds a copy through CatalogState.copy and writes it back
 * through uiState.j, returning vf.b0_2.a.
 */
package app.home;

/** Suspend lambda that replaces the UI state with a copy that has one field cleared. */
public final class ResetStateAction extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;

    public ResetStateAction(HomeViewModel viewModel, ag.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        return new ResetStateAction(viewModel, completion);
    }

    @Override
    public final Object n(Object coroutineScope, Object completion) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        ResetStateAction continuation = (ResetStateAction) v((ag.d_2) completion, scope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final Object z(Object result) {
        Object coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);

        zg.h1_2 uiState = viewModel.uiState;
        // The mask 0x7FFBFFFF is 0x7FFFFFFF with only bit 18 (0x40000) clear; the arguments before
        // it are passed exactly as listed.
        CatalogState newState = CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null, null, null, false, null, false, 0, false, false, null, null, null, false, null, false, null, null, null, null, null, false, false, false, null, 0x7FFBFFFF);
        uiState.getClass();
        // The getClass call just before only forces a null check on uiState; j then receives null
        // and the new state.
        uiState.j(null, newState);
        return vf.b0_2.a;
    }
}
