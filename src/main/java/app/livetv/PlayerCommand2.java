/*
 * Action for a quick-zap menu entry that applies one choice to a channel through a
 * ChannelListUiState callback and then closes the dialog. Variant 0 toggles the favorite, variant
 * 1 moves the channel to the item's folder using its category and playlist, and any other variant
 * selects the item's playlist.
 */
package app.livetv;

import core.Unit;
import lambdas.Action;

public final class PlayerCommand2 implements Action {
    public final int variant;
    public final QuickZapMenuItem attachSurface;

    public final String channelId;

    public final ChannelListUiState uiState;

    @Override
    public final Object run() {
        switch (this.variant) {
            case 0:
                ChannelListUiState channelListUiState = this.uiState;
                // Sends the negation of the item's current isFavorite, so an item that is already
                // a favorite is sent false.
                channelListUiState.onFavoriteToggled.invoke(this.channelId, Boolean.valueOf(!this.attachSurface.isFavorite));
                // Each branch clears the dialog only after its callback returns; if the callback
                // throws, the dialog state stays set.
                channelListUiState.setDialogState(null);
                return Unit.INSTANCE;
            case 1:
                ChannelListUiState channelListUiState2 = this.uiState;
                channelListUiState2.onFolderSelected.invoke(this.attachSurface.categoryId, this.attachSurface.playlistId, this.channelId);
                channelListUiState2.setDialogState(null);
                return Unit.INSTANCE;
            default:
                ChannelListUiState channelListUiState3 = this.uiState;
                channelListUiState3.onPlaylistSelected.invoke(this.attachSurface.playlistId, this.channelId);
                channelListUiState3.setDialogState(null);
                return Unit.INSTANCE;
        }
    }

    /**
     * Always builds the favorite-toggle variant.
     */
    public PlayerCommand2(ChannelListUiState channelListUiState, String str, QuickZapMenuItem quickZapMenuItem) {
        this.variant = 0;
        this.uiState = channelListUiState;
        this.channelId = str;
        this.attachSurface = quickZapMenuItem;
    }

    /**
     * Stores any variant; every value other than 0 and 1 runs the playlist branch.
     */
    public PlayerCommand2(ChannelListUiState channelListUiState, QuickZapMenuItem quickZapMenuItem, String str, int i10) {
        this.variant = i10;
        this.uiState = channelListUiState;
        this.attachSurface = quickZapMenuItem;
        this.channelId = str;
    }
}
