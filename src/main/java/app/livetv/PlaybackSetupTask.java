/*
 * Packages everything a playlist action needs into a no-argument callback. The constructor stores
 * a channel, a title, a page count, a playlist map, a pick callback and a set of shared state
 * holders, and invoke hands them all to CollectionUtils.handlePlaylistAction.
 */
package app.livetv;

import java.util.Map;

public final class PlaybackSetupTask implements functions.Action {
    /**
     * Selects a branch in invoke, but every branch makes the same call with the same arguments, so
     * the outcome does not depend on this value.
     */
    public final int mode;
    public final EnrichedChannel channel;
    public final String title;
    /**
     * The constructor stores the state objects themselves, not their values, so invoke passes
     * along whatever they hold when it runs.
     */
    public final runtime.MutableState focusedItem;
    public final runtime.MutableState selectedItem;
    public final functions.Function1 onPick;
    public final runtime.MutableState pendingItem;
    public final runtime.MutableState playbackState;
    public final Map playlists;
    public final runtime.MutableState sortState;
    /**
     * The page count is a plain int fixed at construction; a different page count needs a new
     * task.
     */
    public final int pageCount;
    public final runtime.MutableState progressState;
    public final runtime.MutableState visibilityState;
    public final runtime.MutableState scrollState;
    public final runtime.MutableState queueState;
    public final runtime.MutableState volumeState;

    /**
     * The parameter order here differs from the call in invoke, where channel and title come last
     * and mode is not passed; keep both in step when adding a value.
     */
    public PlaybackSetupTask(EnrichedChannel channel, String title, runtime.MutableState focusedItem, runtime.MutableState selectedItem,
            functions.Function1 onPick, runtime.MutableState pendingItem, runtime.MutableState playbackState, Map playlists,
            runtime.MutableState sortState, int pageCount, runtime.MutableState progressState, runtime.MutableState visibilityState,
            runtime.MutableState scrollState, runtime.MutableState queueState, runtime.MutableState volumeState, int mode) {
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
        switch (this.mode) {
            case 0: {
                CollectionUtils.handlePlaylistAction(this.focusedItem, this.selectedItem, this.onPick, this.pendingItem, this.playbackState, this.playlists, this.sortState, this.pageCount, this.progressState, this.visibilityState, this.scrollState, this.queueState, this.volumeState, this.channel, this.title);
                return stdlib.Unit.INSTANCE;
            }
            case 1: {
                CollectionUtils.handlePlaylistAction(this.focusedItem, this.selectedItem, this.onPick, this.pendingItem, this.playbackState, this.playlists, this.sortState, this.pageCount, this.progressState, this.visibilityState, this.scrollState, this.queueState, this.volumeState, this.channel, this.title);
                return stdlib.Unit.INSTANCE;
            }
            default: {
                CollectionUtils.handlePlaylistAction(this.focusedItem, this.selectedItem, this.onPick, this.pendingItem, this.playbackState, this.playlists, this.sortState, this.pageCount, this.progressState, this.visibilityState, this.scrollState, this.queueState, this.volumeState, this.channel, this.title);
                return stdlib.Unit.INSTANCE;
            }
        }
    }
}
