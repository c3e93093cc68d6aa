package app.details;

import android.content.Context;

import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.PlaybackAction;
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock;

import app.ui.details.DetailsScreenKt;

/**
 * Called with an Integer index. It builds a fresh playback callback bound to that index and
 * renders the details panel with the PLAY_BUTTON action.
 */
public final class PlaybackLambda2 implements kotlin.jvm.functions.Function1 {
    public final UnreleasedSeriesBlock $unreleasedSeriesBlock;
    public final DetailsViewModel $viewModel;
    public final androidx.compose.runtime.State $showZoomMenu;
    public final androidx.compose.runtime.MutableState $showCaptionsDialog;
    public final androidx.compose.runtime.MutableState $showAudioDialog;
    public final androidx.compose.runtime.MutableState $showAdvancedSettings;
    public final androidx.compose.runtime.MutableState $selectedZoom;
    public final androidx.compose.runtime.MutableIntState $settings;
    public final MediaType $mediaType;
    public final int $tabIndex;
    public final boolean $isTyping;
    public final Callbacks $callbacks;
    public final Profile $activeProfile;
    public final androidx.compose.runtime.State $isInWatchlist;
    public final androidx.compose.runtime.State $userRating;
    public final androidx.compose.runtime.MutableState $showPlayer;
    public final androidx.compose.runtime.MutableState $showPlayerState;
    public final Context $context;

    public PlaybackLambda2(UnreleasedSeriesBlock unreleasedSeriesBlock, DetailsViewModel viewModel, androidx.compose.runtime.State showZoomMenu, androidx.compose.runtime.MutableState showCaptionsDialog, androidx.compose.runtime.MutableState showAudioDialog, androidx.compose.runtime.MutableState showAdvancedSettings, androidx.compose.runtime.MutableState selectedZoom, androidx.compose.runtime.MutableIntState settings,
            MediaType mediaType, int tabIndex, boolean isTyping, Callbacks callbacks, Profile activeProfile, androidx.compose.runtime.State isInWatchlist,
            androidx.compose.runtime.State userRating, androidx.compose.runtime.MutableState showPlayer, androidx.compose.runtime.MutableState showPlayerState, Context context) {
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
    public final Object invoke(Object obj) {
        // obj must be a non-null Integer, because unboxing null throws NullPointerException. The
        // boxed value goes to the panel and the unboxed one to the callback.
        Integer index = (Integer) obj;
        int intValue = index;
        PlaybackAction playbackAction = PlaybackAction.PLAY_BUTTON;
        UnreleasedSeriesBlock unreleasedSeriesBlock = this.$unreleasedSeriesBlock;
        // The season is read from the block on every call and passed through unchanged.
        Integer season = unreleasedSeriesBlock.getSeason();
        // A new PlaybackLambda1 is created on every invocation. It captures this index and shares
        // the zoom, caption, audio and settings state holders that are also handed to the panel.
        PlaybackLambda1 playbackLambda1 = new PlaybackLambda1(this.$viewModel, unreleasedSeriesBlock, intValue, this.$showZoomMenu, this.$showCaptionsDialog, this.$showAudioDialog, this.$showAdvancedSettings, this.$selectedZoom, this.$settings);
        // The action is always PLAY_BUTTON, whatever the index.
        DetailsScreenKt.showDetailsPanel(this.$mediaType, this.$tabIndex, this.$isTyping, this.$callbacks, this.$activeProfile, this.$isInWatchlist, this.$showZoomMenu, this.$showAudioDialog, this.$viewModel, this.$userRating, this.$showPlayer, this.$showPlayerState, this.$context, this.$showCaptionsDialog, this.$showAdvancedSettings, this.$selectedZoom, this.$settings, playbackAction, season, index, playbackLambda1);
        return kotlin.Unit.INSTANCE;
    }
}
