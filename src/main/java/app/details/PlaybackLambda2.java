/*
 * Handles an index by showing the details panel for it. b builds a PlaybackLambda1 from the view
 * model, the UnreleasedSeriesBlock, the index and the zoom, caption, audio, advanced-settings and
 * settings states. It then calls DetailsScreenKt.showDetailsPanel with every captured value plus
 * PlaybackAction.PLAY_BUTTON, the block's season, the index and that PlaybackLambda1. Several
 * states, such as $showZoomMenu and $selectedZoom, go both into the PlaybackLambda1 and straight
 * into showDetailsPanel, so both see the same state objects.
 */
package app.details;

import android.content.Context;

import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.PlaybackAction;
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock;

import app.ui.details.DetailsScreenKt;

public final class PlaybackLambda2 implements lg.d_2 {
    /**
     * Supplies the season passed to showDetailsPanel and is also captured by each PlaybackLambda1.
     */
    public final UnreleasedSeriesBlock $unreleasedSeriesBlock;
    public final DetailsViewModel $viewModel;
    public final q0.r2_2 $showZoomMenu;
    public final q0.u0_2 $showCaptionsDialog;
    public final q0.u0_2 $showAudioDialog;
    public final q0.u0_2 $showAdvancedSettings;
    public final q0.u0_2 $selectedZoom;
    public final q0.y0_2 $settings;
    public final MediaType $mediaType;
    public final int $tabIndex;
    public final boolean $isTyping;
    public final Callbacks $callbacks;
    public final Profile $activeProfile;
    public final q0.r2_2 $isInWatchlist;
    public final q0.r2_2 $userRating;
    public final q0.u0_2 $showPlayer;
    public final q0.u0_2 $showPlayerState;
    public final Context $context;

    public PlaybackLambda2(UnreleasedSeriesBlock unreleasedSeriesBlock, DetailsViewModel viewModel, q0.r2_2 showZoomMenu, q0.u0_2 showCaptionsDialog, q0.u0_2 showAudioDialog, q0.u0_2 showAdvancedSettings, q0.u0_2 selectedZoom, q0.y0_2 settings,
            MediaType mediaType, int tabIndex, boolean isTyping, Callbacks callbacks, Profile activeProfile, q0.r2_2 isInWatchlist,
            q0.r2_2 userRating, q0.u0_2 showPlayer, q0.u0_2 showPlayerState, Context context) {
        this.$unreleasedSeriesBlock = unreleasedSeriesBlock;
        this.$viewModel = viewModel;
        this.$showZoomMenu = showZoomMenu;
        this.$showCaptionsDialog = showCaptionsDialog;
        this.$showAudioDialog = showAudioDialog;
        this.$showAdvancedSettings = showAdvancedSettings;
        this.$selectedZoom = selectedZoom;
        this.$settings = settings;
        this.$mediaType = mediaType;
        this.$tabIndex = tabIndex;
        this.$isTyping = isTyping;
        this.$callbacks = callbacks;
        this.$activeProfile = activeProfile;
        this.$isInWatchlist = isInWatchlist;
        this.$userRating = userRating;
        this.$showPlayer = showPlayer;
        this.$showPlayerState = showPlayerState;
        this.$context = context;
    }

    @Override
    public final Object b(Object obj) {
        Integer index = (Integer) obj;
        // Unboxing happens here, so a null argument throws NullPointerException before anything is
        // built. The boxed index is still what showDetailsPanel receives.
        int intValue = index;
        // The action passed on is always PLAY_BUTTON, whatever index arrives.
        PlaybackAction playbackAction = PlaybackAction.PLAY_BUTTON;
        UnreleasedSeriesBlock unreleasedSeriesBlock = this.$unreleasedSeriesBlock;
        // The season is read again from the block on every call, not cached at construction.
        Integer season = unreleasedSeriesBlock.getSeason();
        // A new PlaybackLambda1 is made for each call, carrying the unboxed index, so each panel
        // gets a callback tied to its own index.
        PlaybackLambda1 playbackLambda1 = new PlaybackLambda1(this.$viewModel, unreleasedSeriesBlock, intValue, this.$showZoomMenu, this.$showCaptionsDialog, this.$showAudioDialog, this.$showAdvancedSettings, this.$selectedZoom, this.$settings);
        DetailsScreenKt.showDetailsPanel(this.$mediaType, this.$tabIndex, this.$isTyping, this.$callbacks, this.$activeProfile, this.$isInWatchlist, this.$showZoomMenu, this.$showAudioDialog, this.$viewModel, this.$userRating, this.$showPlayer, this.$showPlayerState, this.$context, this.$showCaptionsDialog, this.$showAdvancedSettings, this.$selectedZoom, this.$settings, playbackAction, season, index, playbackLambda1);
        return vf.b0_2.a;
    }
}
