/*
 * Runs one pass of live playback speed limiting for the player held by a
 * LiveTvPlaybackEngineInput. If a speed control exists, it classifies the stream protocol. When
 * the stable policy is enabled and that protocol supports speed control, it builds a live policy
 * from the current manifest's timing plus the input's settings and asks PlaybackSpeedLimiter to
 * throttle. Any returned speed is recorded, with the policy's profile name, in the session
 * telemetry. The pass finishes without suspending and returns Unit on every path.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import androidx.media3.exoplayer.ExoPlayer;
import app.coroutine.context.Continuation;
import app.media.LiveSpeedControl;
import common.ExoPlayerControls;
import core.Unit;
import coroutines.CoroutineScope;
import dash.DashManifest;
import functions.Function2;
import hls.HlsManifest;
import intrinsics.CoroutineSingletons;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import suspending.SuspendLambda;

public final class PlaybackReporter extends SuspendLambda implements Function2 {
    public final LiveTvPlaybackEngineInput $this_invoke;

    public PlaybackReporter(LiveTvPlaybackEngineInput liveTvPlaybackEngineInput, Continuation continuation) {
        super(2, continuation);
        this.$this_invoke = liveTvPlaybackEngineInput;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invoke builds a new instance bound to the given continuation and runs its body directly.
        // The scope is passed to create, which ignores it.
        PlaybackReporter playbackReporter = (PlaybackReporter) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        playbackReporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new PlaybackReporter(this.$this_invoke, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        LiveTvPlaybackEngineInput liveTvPlaybackEngineInput = this.$this_invoke;
        Unit unit = Unit.INSTANCE;
        LiveSpeedControl speedControl = liveTvPlaybackEngineInput.livePlaybackSpeedControl;
        // Without a speed control the whole pass is skipped and nothing is reported.
        if (speedControl != null) {
            ExoPlayer player = liveTvPlaybackEngineInput.player;
            Object manifest = ((ExoPlayerControls) player).getCurrentManifest();
            boolean isCatchup = liveTvPlaybackEngineInput.catchupSession != null;
            Set set = LivePlaybackHelper.ACCOUNT_ERROR_CODES;
            // Catchup takes precedence over the manifest type: a catchup session with an HLS
            // manifest yields CATCHUP. Only a manifest that is neither HLS nor DASH leads to
            // detection from the current stream URL.
            StreamProtocol streamProtocol = isCatchup ? StreamProtocol.CATCHUP : manifest instanceof HlsManifest ? StreamProtocol.HLS : manifest instanceof DashManifest ? StreamProtocol.DASH : BrowseMenuKt.detectStreamType(liveTvPlaybackEngineInput.currentStreamUrl);
            PlaybackPolicy playbackPolicy = liveTvPlaybackEngineInput.stableV2Policy;
            // Both the policy's enabled flag and the protocol's supportsSpeedControl must hold,
            // otherwise no policy is built.
            if (playbackPolicy.enabled && streamProtocol.supportsSpeedControl) {
                StableV2ManifestWindow manifestWindow = LivePlaybackHelper.extractManifestTimes(((ExoPlayerControls) player).getCurrentManifest());
                AtomicInteger counter = ProcessTag.COUNTER;
                // Segment, live-window, hold-back, part hold-back and part durations all come from
                // the manifest window extracted just above. The remaining inputs come from the
                // engine input and the process name.
                StableV2LivePolicy stableV2LivePolicy = BrowseMenuKt.buildPlaybackProfile(new StableV2PolicyInput(liveTvPlaybackEngineInput.liveTvPlaybackProfileSetting, liveTvPlaybackEngineInput.stableV2MemoryTier, streamProtocol, manifestWindow.segmentDurationMs, manifestWindow.liveWindowDurationMs, liveTvPlaybackEngineInput.stableV2SourceHealth, ProcessTag.getProcessName(liveTvPlaybackEngineInput.appContext), liveTvPlaybackEngineInput.stableV2RebufferLevel, true, playbackPolicy.policyRevision, null, null, manifestWindow.holdBackMs, manifestWindow.partHoldBackMs, manifestWindow.partDurationMs, 6400)).livePolicy;
                if (stableV2LivePolicy != null) {
                    Long throttledSpeed = PlaybackSpeedLimiter.INSTANCE.throttleSpeed(player, speedControl, stableV2LivePolicy);
                    // Telemetry is touched only when throttleSpeed returned a speed; a null result
                    // records nothing.
                    if (throttledSpeed != null) {
                        PlaybackHealthReporter.updateSessionFields$default(liveTvPlaybackEngineInput.playbackTelemetry, new Long(throttledSpeed.longValue()), stableV2LivePolicy.profileName, null, null, null, null, 124);
                    }
                }
            }
        }
        return unit;
    }
}
