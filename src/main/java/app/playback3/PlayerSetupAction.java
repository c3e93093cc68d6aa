/*
 * Runs as a coroutine body: invoke makes a fresh copy through create and then runs invokeSuspend.
 * The body reads the current trailer source from sessionState, resets and stops the player, and
 * records a stream tracker in clients[0] and a request time in lastRequestTime. These two are
 * shared with other code through the array slot and the AtomicLong. It then builds one data source
 * factory with the chosen user agent, picks a media source layout for the source, prepares the
 * player, and finally copies the integer in indexState into resultState.
 */
package app.playback3;

import android.content.Context;
import android.os.SystemClock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import app.coroutine.context.Continuation;
import app.media.ExoPlayerImpl;
import app.sync3.UpdateComposables;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.api.NonRetryableIoErrorPolicy;
import com.zenvaria.tv.data.api.StreamTracker;
import com.zenvaria.tv.data.api.TrailerPlaybackSource;
import com.zenvaria.tv.data.api.TrailerStreamSupport;
import com.zenvaria.tv.data.api.YouTubeChunkedDataSourceFactory;
import java.util.concurrent.atomic.AtomicLong;
import lg.Function2;
import p5.BaseMediaSourceFactory;
import p5.MediaSourceFactory;
import p5.MergedSource;
import p5.ProgressiveSourceFactory;
import q0.MutableState2;
import t4.ExoPlayerControls;
import ug.StringUtils;
import vf.Unit;
import wg.CoroutineScope;
import y5.ExtractorsFactory;
import z4.ContextDataSourceFactory;

/**
 * Prepares the player for the current source: HLS, separate video and audio
 * streams merged into one source, or a single video stream.
 */
public final class PlayerSetupAction extends SuspendLambda implements Function2 {
    public final ExoPlayer player;
    public final StreamTracker[] clients;
    public final AtomicLong lastRequestTime;
    public final Context context;
    public final MutableState2 sessionState;
    public final MutableState2 indexState;
    public final MutableState2 resultState;

    public PlayerSetupAction(ExoPlayer player, StreamTracker[] clients, AtomicLong atomicLong, Context context, MutableState2 sessionState, MutableState2 indexState, MutableState2 resultState, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.clients = clients;
        this.lastRequestTime = atomicLong;
        this.context = context;
        this.sessionState = sessionState;
        this.indexState = indexState;
        this.resultState = resultState;
    }

    /**
     * obj is the scope and obj2 the continuation. Note that create here takes the continuation as
     * its first argument.
     */
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerSetupAction) create((Continuation) obj2, (CoroutineScope) obj))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        return new PlayerSetupAction(this.player, this.clients, this.lastRequestTime, this.context, this.sessionState,
                this.indexState, this.resultState, continuation);
    }

    public final Object invokeSuspend(Object result) {
        HlsMediaSource.Factory factory;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        TrailerPlaybackSource playback = (TrailerPlaybackSource) this.sessionState.getValue();
        // With no source set, the player keeps whatever it was playing and resultState is not
        // touched.
        if (playback == null) {
            return Unit.INSTANCE;
        }
        ExoPlayer player = this.player;
        ExoPlayerImpl playerImpl = (ExoPlayerImpl) player;
        // Reset and stop come first, so the old media does not keep playing while the new source
        // is built.
        playerImpl.reset();
        ((ExoPlayerControls) player).stop();
        // A tracker exists only when the legacy stream is usable. Otherwise null is stored, which
        // clears any tracker left in clients[0] by an earlier run.
        StreamTracker client = TrailerStreamSupport.isLegacyStreamUsable(playback) ? new StreamTracker() : null;
        this.clients[0] = client;
        // elapsedRealtime is monotonic, so this timestamp does not move when the wall clock is
        // changed.
        this.lastRequestTime.set(SystemClock.elapsedRealtime());
        String userAgent = playback.getUserAgent();
        // A null or blank agent, such as "   ", falls back to the fixed browser-style agent string
        // below.
        if (userAgent == null || StringUtils.isBlank(userAgent)) {
            userAgent = null;
        }
        String userAgent2 = userAgent != null ? userAgent :
                "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36";
        // The same legacy check picks the second argument for the data source factory: 131072 for
        // legacy-usable streams, 10485760 otherwise.
        long j = TrailerStreamSupport.isLegacyStreamUsable(playback) ? 131072L : 10485760L;
        YouTubeChunkedDataSourceFactory streams = new YouTubeChunkedDataSourceFactory(userAgent2, j, null,
                TrailerStreamSupport.isLegacyStreamUsable(playback), client, 4, null);
        // All three branches below draw from this one factory, so they share the user agent, the
        // tracker and the setting chosen above.
        ContextDataSourceFactory factory2 = new ContextDataSourceFactory(this.context, streams);
        String audioUrl = playback.getAudioUrl();
        // HLS is checked first, so any separate audio URL is ignored for a manifest source.
        if (playback.isHlsManifest()) {
            factory = new HlsMediaSource.Factory(factory2);
            // The flag is set before h builds the source, so the built source is created with it.
            factory.k = true;
            playerImpl.setMediaSource(factory.h(
                    UpdateComposables.buildMediaItem(playback.getVideoUrl(), playback.getVideoMimeType())));
        } else if (audioUrl != null && !StringUtils.isBlank(audioUrl)) {
            // This branch handles separate video and audio URLs: both tracks are built from the
            // same factory, so they always get identical settings.
            BaseMediaSourceFactory factory4;
            if (TrailerStreamSupport.isLegacyStreamUsable(playback)) {
                MediaSourceFactory factory3 = new MediaSourceFactory(factory2, new ExtractorsFactory());
                factory4 = factory3;
                // The legacy path sets its buffer size and a NonRetryableIoErrorPolicy on the
                // factory before any source is created from it.
                factory3.bufferSize = 65536;
                factory3.errorPolicy = new NonRetryableIoErrorPolicy();
            } else {
                factory4 = new ProgressiveSourceFactory(factory2);
            }
            // The video source is passed first and the audio source second.
            playerImpl.setMediaSource(new MergedSource(
                    factory4.createMediaSource(UpdateComposables.buildMediaItem(playback.getVideoUrl(), playback.getVideoMimeType())),
                    factory4.createMediaSource(UpdateComposables.buildMediaItem(audioUrl, playback.getAudioMimeType()))));
        } else {
            // This branch handles a missing or blank audio URL: only the video stream is played,
            // as one progressive source.
            playerImpl.setMediaSource(new ProgressiveSourceFactory(factory2)
                    .createMediaSource(UpdateComposables.buildMediaItem(playback.getVideoUrl(), playback.getVideoMimeType())));
        }
        // prepare must follow setMediaSource, or the player has nothing to load.
        playerImpl.prepare();
        // This copy runs only after prepare, so observers of resultState see the index only once
        // loading has started.
        this.resultState.setValue(UpdateComposables.readIntState(this.indexState));
        return Unit.INSTANCE;
    }
}
