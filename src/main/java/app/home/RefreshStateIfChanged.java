/*
 * Suspend lambda body that compares the selected item in the view model's current CatalogState
 * with the captured item and, only when matchesItem reports a match, calls clearPendingSelection.
 * It returns vf.b0_2.a either way, and n discards z's value and returns that same object itself.
 */
package app.home;

/**
 * Suspend lambda that clears the pending selection when the given item matches the one in the current UI state.
 */
public final class RefreshStateIfChanged extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;
    public final com.zenvaria.tv.data.model.MediaItem item;

    public RefreshStateIfChanged(ag.d_2 completion, com.zenvaria.tv.data.model.MediaItem item, HomeViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        return new RefreshStateIfChanged(completion, item, viewModel);
    }

    @Override
    public final Object n(Object coroutineScope, Object completion) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        RefreshStateIfChanged continuation = (RefreshStateIfChanged) v((ag.d_2) completion, scope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final Object z(Object result) {
        Object suspendResult = bg.a_2.COROUTINE_SUSPENDED;

        androidx.leanback.transition.c_2.J(result);

        ug.j unsafeChars = IptvUtilsKt.UNSAFE_CHARS;
        // uiState is read once here, so a selection change made after this read is not seen by
        // this run.
        if (IptvUtilsKt.matchesItem(((CatalogState) viewModel.uiState.getValue()).selectedItem, item)) {
            viewModel.clearPendingSelection();
        }
        return vf.b0_2.a;
    }
}
