/*
 * Runs a channel search and packages the matching rows as a menu category. invokeSuspend asks the
 * cache's iptvRepository for rows, passing the playlist config, channel source, sort mode,
 * language prefix, the value 220, the storage mode and the overlay's hiddenGroups. It then hands
 * those rows to MenuUtils.buildCategory under the "search" id, together with the overlay's
 * favorites, recents and manually blocked sets. The same 220 is passed to both calls, and the row
 * count is passed as well. invoke returns whatever buildCategory returns.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.internal.SuspendLambda;
import app.functions.Function2;
import app.tv.lists.ListUtils;
import app.types.Unit;
import com.zenvaria.tv.data.repository.LiveTvNavigationRow;
import com.zenvaria.tv.data.repository.PlaylistConfig;
import com.zenvaria.tv.data.repository.SortMode;
import com.zenvaria.tv.data.repository.StorageMode;

import java.util.List;

public final class ObserveSettingCoroutine extends SuspendLambda implements Function2 {
    public final LiveTvCache this$0;
    public final PlaylistConfig this$1;
    public final String $channelSource;
    public final SortMode $sortMode;
    public final String $languagePrefix;
    public final StorageMode $storageMode;
    public final LiveTvOverlayState this$2;

    public ObserveSettingCoroutine(LiveTvCache liveTvCache, PlaylistConfig playlistConfig, String str, SortMode sortMode, String str2, StorageMode storageMode, LiveTvOverlayState liveTvOverlayState, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvCache;
        this.this$1 = playlistConfig;
        this.$channelSource = str;
        this.$sortMode = sortMode;
        this.$languagePrefix = str2;
        this.$storageMode = storageMode;
        this.this$2 = liveTvOverlayState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveSettingCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ObserveSettingCoroutine(this.this$0, this.this$1, this.$channelSource, this.$sortMode, this.$languagePrefix, this.$storageMode, this.this$2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        List<LiveTvNavigationRow> searchChannels = this.this$0.iptvRepository.searchChannels(this.this$1, this.$channelSource, this.$sortMode, this.$languagePrefix, 220, this.$storageMode, this.this$2.hiddenGroups);
        LiveTvNavigationRow firstRow = (LiveTvNavigationRow) ListUtils.firstOrNull(searchChannels);
        String playlistId;
        // The category's playlist id comes from the first returned row. It falls back to
        // $channelSource when there are no rows or when the first row's playlist id is null.
        // Example: an empty search builds a category tied to the channel source, with a row count
        // of 0 and an empty list.
        if (firstRow == null || (playlistId = firstRow.getPlaylistId()) == null) {
            playlistId = this.$channelSource;
        }
        // The category is returned directly from invokeSuspend, which is how invoke hands it to
        // its caller.
        return MenuUtils.buildCategory(this.this$0, playlistId, "search", 0, 220, searchChannels.size(), searchChannels, this.this$2.favorites, this.this$2.recents, this.this$2.manuallyBlocked);
    }
}
