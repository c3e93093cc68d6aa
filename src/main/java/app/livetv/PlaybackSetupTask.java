package app.livetv;

import java.util.Map;

/**
 * A deferred call to CollectionUtils.handlePlaylistAction. The MutableState holders and the
 * playlists map are stored as references, not snapshots. pageCount, title and channel keep the
 * values they had at construction.
 */
public final class PlaybackSetupTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final EnrichedChannel channel;
    public final String title;
    public final androidx.compose.runtime.MutableState focusedItem;
    public final androidx.compose.runtime.MutableState selectedItem;
    public final kotlin.jvm.functions.Function1 onPick;
    public final androidx.compose.runtime.MutableState pendingItem;
    public final androidx.compose.runtime.MutableState playbackState;
    public final Map playlists;
    public final androidx.compose.runtime.MutableState sortState;
    public final int pageCount;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState visibilityState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState queueState;
    public final androidx.compose.runtime.MutableState volumeState;

    /**
     * The call in invoke takes channel and title last, not first as here. Many arguments share the
     * MutableState type, so a reordering mistake still compiles.
     */
    public PlaybackSetupTask(EnrichedChannel channel, String title, androidx.compose.runtime.MutableState focusedItem, androidx.compose.runtime.MutableState selectedItem,
            kotlin.jvm.functions.Function1 onPick, androidx.compose.runtime.MutableState pendingItem, androidx.compose.runtime.MutableState playbackState, Map playlists,
            androidx.compose.runtime.MutableState sortState, int pageCount, androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState visibilityState,
            androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState queueState, androidx.compose.runtime.MutableState volumeState, int mode) {
        this.mode = mode;
        this.channel = channel;
        this.title = title;
        this.focusedItem = focusedItem;
        this.selectedItem = selectedItem;
        this.onPick = onPick;
        this.pendingItem = pendingItem;
        this.playbackState = playbackState;
        this.playlists = playlists;
        this.sortState = sortState;
        this.pageCount = pageCount;
        this.progressState = progressState;
        this.visibilityState = visibilityState;
        this.scrollState = scrollState;
        this.queueState = queueState;
        this.volumeState = volumeState;
    }

    @Override
    public final Object invoke() {
        // All three branches make the identical call, so mode does not change what runs.
        switch (this.mode) {
            case 0: {
                CollectionUtils.handlePlaylistAction(this.focusedItem, this.selectedItem, this.onPick, this.pendingItem, this.playbackState, this.playlists, this.sortState, this.pageCount, this.progressState, this.visibilityState, this.scrollState, this.queueState, this.volumeState, this.channel, this.title);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                CollectionUtils.handlePlaylistAction(this.focusedItem, this.selectedItem, this.onPick, this.pendingItem, this.playbackState, this.playlists, this.sortState, this.pageCount, this.progressState, this.visibilityState, this.scrollState, this.queueState, this.volumeState, this.channel, this.title);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                CollectionUtils.handlePlaylistAction(this.focusedItem, this.selectedItem, this.onPick, this.pendingItem, this.playbackState, this.playlists, this.sortState, this.pageCount, this.progressState, this.visibilityState, this.scrollState, this.queueState, this.volumeState, this.channel, this.title);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
