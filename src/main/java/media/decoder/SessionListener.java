package media.decoder;

import app.holder.ExpiryCache;

import app.media.DecoderStats;
import androidx.media3.exoplayer.ExoPlayerImpl;

import app.player.EditorialEntry;
import androidx.media3.common.Format;
import app.player.PlayerState;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;

/**
 * Receives playback session events; most callbacks name the MediaItemSnapshot they refer to.
 */
public interface SessionListener {
    void onSourceLoaded(MediaItemSnapshot mediaItemSnapshot, LoadEventInfo sourceInfo, MediaLoadData trackInfo);

    void onIntervalReport(MediaItemSnapshot mediaItemSnapshot, int count, long first, long second);

    void onTimedIntValue(MediaItemSnapshot mediaItemSnapshot, int value);

    void onSessionOpened(MediaItemSnapshot mediaItemSnapshot);

    void onFormatChanged(MediaItemSnapshot mediaItemSnapshot, Format format);

    void onError(MediaItemSnapshot mediaItemSnapshot, Exception exception);

    void onEditorialEntry(MediaItemSnapshot mediaItemSnapshot, EditorialEntry editorialEntry);

    /**
     * onPlayerState, onPlayerEvents, onValue and onDecoderStats are player-wide and carry no
     * snapshot.
     */
    void onPlayerState(PlayerState playerState);

    void onIntValue(MediaItemSnapshot mediaItemSnapshot, int value);

    void onPlayerEvents(ExoPlayerImpl exoPlayerImpl, ExpiryCache expiryCache);

    void onValue(int value);

    void onTagFinished(MediaItemSnapshot mediaItemSnapshot, String tag, long time);

    void onSessionClosed(MediaItemSnapshot mediaItemSnapshot);

    void onTrackInfo(MediaItemSnapshot mediaItemSnapshot, MediaLoadData trackInfo);

    void onDecoderStats(DecoderStats decoderStats);

    void onSourceLoading(MediaItemSnapshot mediaItemSnapshot, LoadEventInfo sourceInfo, MediaLoadData trackInfo, int flags);

    void onSourceError(MediaItemSnapshot mediaItemSnapshot, LoadEventInfo sourceInfo, MediaLoadData trackInfo, IOException exception, boolean flag);

    void onSourceAborted(MediaItemSnapshot mediaItemSnapshot, LoadEventInfo sourceInfo, MediaLoadData trackInfo);

    void onFlagChanged(MediaItemSnapshot mediaItemSnapshot, boolean flag);

    void onTagStarted(MediaItemSnapshot mediaItemSnapshot, String tag, long time);

    void onPayload(MediaItemSnapshot mediaItemSnapshot, Object payload);
}
