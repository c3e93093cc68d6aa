/*
 * Coroutine body that applies a refreshed media item to the home view model, but only while the UI
 * is still focused on that item when the body runs.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class ItemRefreshLambda extends cg.i_2 implements lg.f_2 {

    public final HomeViewModel viewModel;

    public final MediaItem item;

    public ItemRefreshLambda(ag.d_2 continuation, MediaItem mediaItem, HomeViewModel homeViewModel) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.item = mediaItem;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // obj is the coroutine scope and obj2 the continuation. v ignores the scope and builds a
        // fresh copy, which runs once with Unit.
        ItemRefreshLambda itemRefreshLambda = (ItemRefreshLambda) v((ag.d_2) obj2, (wg.a0_2) obj);
        vf.b0_2 unit = vf.b0_2.a;
        itemRefreshLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ItemRefreshLambda(continuation, this.item, this.viewModel);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // Reads the state at run time, so focus changes made after this lambda was created are
        // taken into account.
        MediaItem focusedItem = ((HomeUiState) this.viewModel._uiState.getValue()).focusedItem;
        // Only apply the update when the focused item is still the same one.
        if (focusedItem != null && focusedItem.getId() == this.item.getId() && focusedItem.getMediaType() == this.item.getMediaType()) {
            HomeViewModel.applyItemUpdate(this.viewModel, this.item);
        }
        return vf.b0_2.a;
    }
}
