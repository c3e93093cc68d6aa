/*
 * Suspend lambda that stores a key string into the CatalogState and then starts a background sync
 * for that key, but only if HomeViewModel.shouldApplyUpdate accepts the media item and request
 * token. n copies the lambda via v, runs the body with b0_2.a and returns b0_2.a. The body does
 * not suspend.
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

public final class UpdateStateCoroutine extends i_2 implements f_2 {
    public final HomeViewModel $this_saveContinueWatchingItem;
    public final String $traktItemKey;
    public final MediaItem $mediaItem;
    public final int $requestToken;

    /**
     * Arguments arrive as token, continuation, item, view model and key. v passes them back in
     * that order, so every copy carries the same token.
     */
    public UpdateStateCoroutine(int i, d_2 continuation, MediaItem mediaItem, HomeViewModel homeViewModel, String str) {
        super(2, continuation);
        this.$this_saveContinueWatchingItem = homeViewModel;
        this.$traktItemKey = str;
        this.$mediaItem = mediaItem;
        this.$requestToken = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        a0_2 coroutineScope = (a0_2) obj;
        UpdateStateCoroutine updateStateCoroutine = (UpdateStateCoroutine) v((d_2) obj2, coroutineScope);
        b0_2 unit = b0_2.a;
        updateStateCoroutine.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        MediaItem mediaItem = this.$mediaItem;
        return new UpdateStateCoroutine(this.$requestToken, continuation, mediaItem, this.$this_saveContinueWatchingItem, this.$traktItemKey);
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // A false result returns b0_2.a before uiState is read, so neither the state nor the sync
        // changes.
        if (!HomeViewModel.shouldApplyUpdate(this.$this_saveContinueWatchingItem, this.$mediaItem, this.$requestToken)) {
            return b0_2.a;
        }
        HomeViewModel homeViewModel = this.$this_saveContinueWatchingItem;
        h1_2 mutableStateFlow = homeViewModel.uiState;
        CatalogState value = (CatalogState) mutableStateFlow.getValue();
        String str = this.$traktItemKey;
        CatalogState updated = CatalogState.copy(value, false, null, null, null, null, null, str, false, null, false, 0, false, false, null,
                null, null, false, null, false, null, null, null, null, null, false, false, false, null, 2147483519);
        mutableStateFlow.j(null, updated);
        // The sync starts only after the updated state has been handed to uiState.j, and it uses
        // the same key string that was written into that state.
        homeViewModel.startBackgroundSync(str);
        return b0_2.a;
    }
}
