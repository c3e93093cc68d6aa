package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

/**
 * Forwards its captured arguments to LiveTvScreen.showItem when invoked.
 */
public final class ItemLoader implements kotlin.jvm.functions.Function2 {
    public final ChannelDetails mediaType;
    public final long startPosition;
    public final String subtitle;

    public final OverlayAction quality;
    public final boolean hasAudio;

    public final String title;
    public final kotlin.jvm.functions.Function0 onWatched;
    public final EnrichedChannel source;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final boolean watched;
    public final kotlin.jvm.functions.Function0 onFavorite;
    public final long duration;
    public final int flags;
    public final kotlin.jvm.functions.Function1 onClose;
    public final kotlin.jvm.functions.Function0 onSeek;
    public final int index;
    public final boolean isFavorite;
    public final kotlin.jvm.functions.Function0 onPause;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final boolean hasSubtitles;
    public final boolean isLoading;

    /**
     * changedFlags is accepted but not stored. Only flags reaches showItem.
     */
    public ItemLoader(EnrichedChannel source, ChannelDetails mediaType, int index, String title, String subtitle, boolean watched, OverlayAction quality, boolean hasSubtitles, boolean hasAudio, boolean isFavorite, boolean isLoading, long startPosition, long duration, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onPause, kotlin.jvm.functions.Function0 onSeek, kotlin.jvm.functions.Function0 onFavorite, kotlin.jvm.functions.Function0 onWatched, kotlin.jvm.functions.Function0 onRetry, kotlin.jvm.functions.Function1 onClose, int changedFlags, int flags) {
        this.source = source;
        this.mediaType = mediaType;
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.watched = watched;
        this.quality = quality;
        this.hasSubtitles = hasSubtitles;
        this.hasAudio = hasAudio;
        this.isFavorite = isFavorite;
        this.isLoading = isLoading;
        this.startPosition = startPosition;
        this.duration = duration;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.onFavorite = onFavorite;
        this.onWatched = onWatched;
        this.onRetry = onRetry;
        this.onClose = onClose;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Arguments are positional. Several booleans and the kotlin.jvm.functions.Function0 callbacks onPlay, onPause,
        // onSeek, onFavorite, onWatched and onRetry share a type, so a swap still compiles. The
        // first flag is always updateChangedFlags(1).
        LiveTvScreen.showItem(source, mediaType, index, title, subtitle, watched, quality, hasSubtitles, hasAudio, isFavorite, isLoading, startPosition, duration, onPlay, onPause, onSeek, onFavorite, onWatched, onRetry, onClose, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags));
        return kotlin.Unit.INSTANCE;
    }
}
