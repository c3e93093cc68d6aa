/*
 * Callback interface for playback session events, most of them tagged with the MediaItemSnapshot
 * they concern. Code in this package replays stored events onto it: EventDispatcher for track,
 * error, format, editorial, payload and player events, and IntEventCallback, StringEventCallback
 * and ItemEventCallback for int values, tag start and finish, and source loading.
 */
package media.decoder;

import app.holder.ExpiryCache;

import app.media.DecoderStats;
import app.media.ExoPlayerImpl;

import app.player.EditorialEntry;
import app.player.Format;
import app.player.PlayerState;

import app.source.SourceInfo;
import app.source.TrackInfo;

import java.io.IOException;

public interface SessionListener {
    void onSourceLoaded(MediaItemSnapshot mediaItemSnapshot, SourceInfo sourceInfo, TrackInfo trackInfo);

    void onIntervalReport(MediaItemSnapshot mediaItemSnapshot, int count, long first, long second);

    void onTimedIntValue(MediaItemSnapshot mediaItemSnapshot, int value);

    void onSessionOpened(MediaItemSnapshot mediaItemSnapshot);

    void onFormatChanged(MediaItemSnapshot mediaItemSnapshot, Format format);

    void onError(MediaItemSnapshot mediaItemSnapshot, Exception exception);

    void onEditorialEntry(MediaItemSnapshot mediaItemSnapshot, EditorialEntry editorialEntry);

    /**
     * onPlayerState, like onValue and onDecoderStats, carries no snapshot, unlike most methods
     * here.
     */
    void onPlayerState(PlayerState playerState);

    void onIntValue(MediaItemSnapshot mediaItemSnapshot, int value);

    /**
     * Receives the player together with an ExpiryCache built from event flags and the
     * coordinator's event map.
     */
    void onPlayerEvents(ExoPlayerImpl exoPlayerImpl, ExpiryCache expiryCache);

    void onValue(int value);

    void onTagFinished(MediaItemSnapshot mediaItemSnapshot, String tag, long time);

    void onSessionClosed(MediaItemSnapshot mediaItemSnapshot);

    void onTrackInfo(MediaItemSnapshot mediaItemSnapshot, TrackInfo trackInfo);

    void onDecoderStats(DecoderStats decoderStats);

    void onSourceLoading(MediaItemSnapshot mediaItemSnapshot, SourceInfo sourceInfo, TrackInfo trackInfo, int flags);

    void onSourceError(MediaItemSnapshot mediaItemSnapshot, SourceInfo sourceInfo, TrackInfo trackInfo, IOException exception, boolean flag);

    void onSourceAborted(MediaItemSnapshot mediaItemSnapshot, SourceInfo sourceInfo, TrackInfo trackInfo);

    void onFlagChanged(MediaItemSnapshot mediaItemSnapshot, boolean flag);

    /**
     * onTagStarted and onTagFinished are fed by StringEventCallback with kind 0 and with any other
     * kind.
     */
    void onTagStarted(MediaItemSnapshot mediaItemSnapshot, String tag, long time);

    void onPayload(MediaItemSnapshot mediaItemSnapshot, Object payload);
}
