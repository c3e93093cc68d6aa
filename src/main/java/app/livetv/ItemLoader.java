/*
 * Holds the arguments for one LiveTvScreen.showItem call and makes that call when n runs, with the
 * composer taken from n's first argument; n's second argument is not used.
 */
package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

public final class ItemLoader implements lg.f_2 {
    public final ChannelDetails mediaType;
    public final long startPosition;
    public final String subtitle;

    public final OverlayAction quality;
    public final boolean hasAudio;

    public final String title;
    public final lg.a_2 onWatched;
    public final EnrichedChannel source;
    public final lg.a_2 onPlay;
    public final boolean watched;
    public final lg.a_2 onFavorite;
    public final long duration;
    /**
     * flags is forwarded to showItem through q0.o_2.f0 as the last argument, after a fixed f0(1).
     */
    public final int flags;
    public final lg.d_2 onClose;
    public final lg.a_2 onSeek;
    public final int index;
    public final boolean isFavorite;
    public final lg.a_2 onPause;
    public final lg.a_2 onRetry;
    public final boolean hasSubtitles;
    public final boolean isLoading;

    /**
     * Constructor and field orders differ, and showItem receives values in the constructor's
     * order. A new value must be added to the constructor, its assignment and the call in n
     * together.
     */
    public ItemLoader(EnrichedChannel source, ChannelDetails mediaType, int index, String title, String subtitle, boolean watched, OverlayAction quality, boolean hasSubtitles, boolean hasAudio, boolean isFavorite, boolean isLoading, long startPosition, long duration, lg.a_2 onPlay, lg.a_2 onPause, lg.a_2 onSeek, lg.a_2 onFavorite, lg.a_2 onWatched, lg.a_2 onRetry, lg.d_2 onClose, int changedFlags, int flags) {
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

    /**
     * The composer cast fails with ClassCastException if n's first argument is not a q0.n_2. The
     * return is always vf.b0_2.a, so the caller gets nothing back from the call itself, only
     * whatever showItem does.
     */
    @Override
    public final Object n(final Object o, final Object o2) {
        final q0.n_2 composer = (q0.n_2) o;
        LiveTvScreen.showItem(source, mediaType, index, title, subtitle, watched, quality, hasSubtitles, hasAudio, isFavorite, isLoading, startPosition, duration, onPlay, onPause, onSeek, onFavorite, onWatched, onRetry, onClose, composer, q0.o_2.f0(1), q0.o_2.f0(flags));
        return vf.b0_2.a;
    }
}
