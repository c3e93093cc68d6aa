package app.playback3;

import android.content.Context;
import android.os.SystemClock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import kotlin.coroutines.Continuation;
import app.sync3.UpdateComposables;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.api.NonRetryableIoErrorPolicy;
import com.zenvaria.tv.data.api.StreamTracker;
import com.zenvaria.tv.data.api.TrailerPlaybackSource;
import com.zenvaria.tv.data.api.TrailerStreamSupport;
import com.zenvaria.tv.data.api.YouTubeChunkedDataSourceFactory;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.functions.Function2;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.datasource.DefaultDataSource;

/**
 * Prepares the player for the current source: HLS, separate video and audio
 * streams merged into one source, or a single video stream.
 */
public final class PlayerSetupAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayer player;
    public final StreamTracker[] clients;
    public final AtomicLong lastRequestTime;
    public final Context context;
    public final MutableState sessionState;
    public final MutableState indexState;
    public final MutableState resultState;

    public PlayerSetupAction(ExoPlayer player, StreamTracker[] clients, AtomicLong atomicLong, Context context, MutableState sessionState, MutableState indexState, MutableState resultState, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.clients = clients;
        this.lastRequestTime = atomicLong;
        this.context = context;
        this.sessionState = sessionState;
        this.indexState = indexState;
        this.resultState = resultState;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerSetupAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerSetupAction(this.player, this.clients, this.lastRequestTime, this.context, this.sessionState,
                this.indexState, this.resultState, continuation);
    }

    public final Object invokeSuspend(Object result) {
        HlsMediaSource.Factory factory;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        TrailerPlaybackSource playback = (TrailerPlaybackSource) this.sessionState.getValue();
        // With no source the player is left as it was; nothing is stopped or replaced.
        if (playback == null) {
            return Unit.INSTANCE;
        }
        ExoPlayer player = this.player;
        ExoPlayer playerImpl = (ExoPlayer) player;
        // The old media is reset and stopped before the tracker slot and the new source are
        // replaced.
        playerImpl.reset();
        ((Player) player).stop();
        // Legacy-usable streams get a fresh tracker in slot 0. Other streams store null, so the
        // previous source's tracker is not kept.
        StreamTracker client = TrailerStreamSupport.isLegacyStreamUsable(playback) ? new StreamTracker() : null;
        this.clients[0] = client;
        // Uses elapsedRealtime, which is monotonic and unaffected by wall-clock changes.
        this.lastRequestTime.set(SystemClock.elapsedRealtime());
        String userAgent = playback.getUserAgent();
        // A blank user agent is treated like a missing one and replaced by the fixed browser-style
        // string.
        if (userAgent == null || kotlin.text.StringsKt.isBlank(userAgent)) {
            userAgent = null;
        }
        String userAgent2 = userAgent != null ? userAgent :
                "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36";
        // Size passed to the data source factory: 131072 bytes (128 KiB) for legacy-usable
        // streams, 10485760 bytes (10 MiB) otherwise.
        long j = TrailerStreamSupport.isLegacyStreamUsable(playback) ? 131072L : 10485760L;
        YouTubeChunkedDataSourceFactory streams = new YouTubeChunkedDataSourceFactory(userAgent2, j, null,
                TrailerStreamSupport.isLegacyStreamUsable(playback), client, 4, null);
        DefaultDataSource.Factory factory2 = new DefaultDataSource.Factory(this.context, streams);
        String audioUrl = playback.getAudioUrl();
        // HLS is checked first, so an audio URL on an HLS manifest is ignored.
        if (playback.isHlsManifest()) {
            factory = new HlsMediaSource.Factory(factory2);
            factory.k = true;
            playerImpl.setMediaSource(factory.h(
                    UpdateComposables.buildMediaItem(playback.getVideoUrl(), playback.getVideoMimeType())));
        } else if (audioUrl != null && !kotlin.text.StringsKt.isBlank(audioUrl)) {
            MediaSource.Factory factory4;
            if (TrailerStreamSupport.isLegacyStreamUsable(playback)) {
                // The legacy path reads through extractors with a 65536-byte (64 KiB) buffer and
                // the non-retrying I/O error policy.
                ProgressiveMediaSource.Factory factory3 = new ProgressiveMediaSource.Factory(factory2, new DefaultExtractorsFactory());
                factory4 = factory3;
                factory3.bufferSize = 65536;
                factory3.errorPolicy = new NonRetryableIoErrorPolicy();
            } else {
                factory4 = new DefaultMediaSourceFactory(factory2);
            }
            // Video and audio are built by the same factory and merged so they play as one source.
            playerImpl.setMediaSource(new MergingMediaSource(
                    factory4.createMediaSource(UpdateComposables.buildMediaItem(playback.getVideoUrl(), playback.getVideoMimeType())),
                    factory4.createMediaSource(UpdateComposables.buildMediaItem(audioUrl, playback.getAudioMimeType()))));
        } else {
            playerImpl.setMediaSource(new DefaultMediaSourceFactory(factory2)
                    .createMediaSource(UpdateComposables.buildMediaItem(playback.getVideoUrl(), playback.getVideoMimeType())));
        }
        // Prepare runs only after exactly one media source has been set.
        playerImpl.prepare();
        // After preparing, copies the current indexState value into resultState.
        this.resultState.setValue(UpdateComposables.readIntState(this.indexState));
        return Unit.INSTANCE;
    }
}
