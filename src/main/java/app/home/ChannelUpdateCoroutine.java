/*
 * Coroutine body that registers a media id and type with HomeViewModel and then, if the catalog
 * still shows this item with no channel selected, writes a new UI state carrying the new media
 * type. n creates a fresh instance through v and runs its z once with vf.b0_2.a as input. z
 * returns vf.b0_2.a on every path.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class ChannelUpdateCoroutine extends cg.i_2 implements lg.f_2 {
    /**
     * v copies all four fields into each new instance, so every run sees the same item, id, type
     * and view model.
     */
    public final MediaItem item;
    public final String mediaId;
    public final String mediaType;
    public final HomeViewModel viewModel;

    public ChannelUpdateCoroutine(ag.d_2 continuation, MediaItem mediaItem, HomeViewModel homeViewModel, String str, String str2) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.mediaId = str;
        this.mediaType = str2;
        this.item = mediaItem;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        ChannelUpdateCoroutine channelUpdateCoroutine = (ChannelUpdateCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        channelUpdateCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ChannelUpdateCoroutine(continuation, this.item, this.viewModel, this.mediaId, this.mediaType);
    }

    @Override
    public final Object z(Object obj) {
        CatalogState copy;
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // A sync is scheduled, with false, only when putInCache returns true; a false result skips
        // the sync but still goes on to the state check below.
        if (HomeViewModel.putInCache(this.viewModel, this.mediaId, this.mediaType)) {
            this.viewModel.scheduleSync(false);
        }
        ug.j regex = IptvUtilsKt.UNSAFE_CHARS;
        zg.h1_2 mutableStateFlow = this.viewModel.uiState;
        // The state is read separately for each check, and both must hold: isSameItem must match
        // the current item against this.item, and selectedChannel must be null; otherwise uiState
        // is left as it is.
        if (IptvUtilsKt.isSameItem(((CatalogState) mutableStateFlow.getValue()).currentItem, this.item) && ((CatalogState) mutableStateFlow.getValue()).selectedChannel == null) {
            // The new state is derived from the current value, with this.mediaType as the sixth
            // argument to CatalogState.copy and the remaining arguments passed as they stand.
            copy = CatalogState.copy((CatalogState) mutableStateFlow.getValue(), false, null, null, null, null, this.mediaType, null, false, null, false, 0, false, false, null, null, null, false, null, false, null, null, null, null, null, false, false, false, null, 2147221439);
            mutableStateFlow.getClass();
            mutableStateFlow.j(null, copy);
        }
        return vf.b0_2.a;
    }
}
