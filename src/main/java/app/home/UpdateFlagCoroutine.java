/*
 * Suspend lambda that publishes a CatalogState built from the view model's current uiState value
 * and a captured continue-watching MediaItem. n builds a fresh copy via v, runs its body with
 * b0_2.a and returns b0_2.a. The body reads uiState's value, derives a new state through
 * CatalogState.copy with the item, and passes it to uiState.j without suspending.
 */
package app.home;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import com.zenvaria.tv.data.model.MediaItem;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;
import zg.h1_2;

public final class UpdateFlagCoroutine extends i_2 implements f_2 {
    public final HomeViewModel this$0;
    public final MediaItem $continueWatchingItem;

    /**
     * The continuation, item and view model arrive in that order, and v rebuilds copies in the
     * same order.
     */
    public UpdateFlagCoroutine(d_2 continuation, MediaItem mediaItem, HomeViewModel homeViewModel) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$continueWatchingItem = mediaItem;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        a0_2 coroutineScope = (a0_2) obj;
        UpdateFlagCoroutine updateFlagCoroutine = (UpdateFlagCoroutine) v((d_2) obj2, coroutineScope);
        b0_2 unit = b0_2.a;
        updateFlagCoroutine.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        HomeViewModel homeViewModel = this.this$0;
        return new UpdateFlagCoroutine(continuation, this.$continueWatchingItem, homeViewModel);
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        h1_2 mutableStateFlow = this.this$0.uiState;
        MediaItem mediaItem = this.$continueWatchingItem;
        // The last argument, 2147483615, differs from the 2147483519 used in UpdateStateCoroutine,
        // and the two calls put their value at different argument positions.
        CatalogState updated = CatalogState.copy((CatalogState) mutableStateFlow.getValue(), false, null, null, null, mediaItem, null, null, false, null, false, 0, false,
                false, null, null, null, false, null, false, null, null, null, null, null, false, false, false, null,
                2147483615);
        mutableStateFlow.j(null, updated);
        return b0_2.a;
    }
}
