package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Holds every argument of one PlaybackUtils.enterPipTransition call and replays it each time invoke
 * runs, always with the same captured objects.
 */
public final class PlaybackLaunchTask implements kotlin.jvm.functions.Function0 {
    public final int sourceId;
    public final int seasonIndex;
    public final String title;
    public final String subtitle;
    public final String url;
    public final String referer;
    public final PlaybackViewModel session;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState busyState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState completedState;
    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableLongState playbackState;
    public final androidx.compose.runtime.MutableFloatState trackFlag;
    public final com.zenvaria.tv.data.model.MediaType mediaItem;
    public final int startIndex;
    public final kotlin.jvm.functions.Function6 options;
    public final androidx.compose.runtime.MutableState visibleFlag;
    public final androidx.compose.runtime.State volumeState;
    public final androidx.compose.runtime.MutableFloatState progressFlag;

    public PlaybackLaunchTask(int sourceId, int seasonIndex, String title, String subtitle, String url, String referer, PlaybackViewModel playbackViewModel, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState busyState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState completedState, ExoPlayer exoPlayer, androidx.compose.runtime.MutableLongState playbackState, androidx.compose.runtime.MutableFloatState trackFlag, com.zenvaria.tv.data.model.MediaType mediaItem, int startIndex, kotlin.jvm.functions.Function6 options, androidx.compose.runtime.MutableState visibleFlag, androidx.compose.runtime.State volumeState, androidx.compose.runtime.MutableFloatState progressFlag) {
        this.sourceId = sourceId;
        this.seasonIndex = seasonIndex;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.referer = referer;
        this.session = playbackViewModel;
        this.scope = scope;
        this.busyState = busyState;
        this.errorState = errorState;
        this.completedState = completedState;
        this.player = exoPlayer;
        this.playbackState = playbackState;
        this.trackFlag = trackFlag;
        this.mediaItem = mediaItem;
        this.startIndex = startIndex;
        this.options = options;
        this.visibleFlag = visibleFlag;
        this.volumeState = volumeState;
        this.progressFlag = progressFlag;
    }

    @Override
    public final Object invoke() {
        // The order here differs from the constructor: the six leading constructor values go last,
        // with the literal true between url and referer. title, subtitle, url and referer are all
        // Strings and the ints sit together too, so a swap still compiles; keep positions aligned
        // when either signature changes.
        PlaybackUtils.enterPipTransition(this.session, this.scope, this.busyState, this.errorState, this.completedState, this.player, this.playbackState, this.trackFlag, this.mediaItem, this.startIndex, this.options, this.visibleFlag, this.volumeState, this.progressFlag, this.sourceId, this.seasonIndex, this.title, this.subtitle, this.url, true, this.referer);
        return kotlin.Unit.INSTANCE;
    }
}
