package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import app.repository.PlaybackRepository;
import app.settings.AppSettings;

/**
 * Zero-argument callback that holds the player, repository and state holders, so
 * handleSwitchAction can run later with all of them.
 */
public final class PlayerStartAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState stateFlow;
    public final kotlin.jvm.functions.Function0 onCompleted;
    public final androidx.compose.runtime.MutableState trackFlow;
    public final androidx.compose.runtime.MutableState qualityFlow;
    public final androidx.compose.runtime.MutableState subtitleFlow;
    public final androidx.compose.runtime.MutableState audioFlow;
    public final PlaybackRepository playbackRepo;
    public final androidx.compose.runtime.MutableIntState retryFlow;
    public final androidx.compose.runtime.MutableState seekFlow;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState bufferFlow;
    public final AppSettings analytics;
    public final androidx.compose.runtime.MutableState errorFlow;
    public final androidx.compose.runtime.MutableLongState sizeFlow;
    public final androidx.compose.runtime.MutableLongState volumeFlow;
    public final ExoPlayer player;
    public final androidx.compose.runtime.MutableFloatState listener;
    public final androidx.compose.runtime.MutableState rateFlow;
    public final PlayerViewModel session;
    public final kotlin.jvm.functions.Function0 onStarted2;
    public final androidx.compose.runtime.MutableState readyFlow;

    public PlayerStartAction(androidx.compose.runtime.MutableState stateFlow, kotlin.jvm.functions.Function0 onCompleted, androidx.compose.runtime.MutableState trackFlow, androidx.compose.runtime.MutableState qualityFlow, androidx.compose.runtime.MutableState subtitleFlow, androidx.compose.runtime.MutableState audioFlow, PlaybackRepository playbackRepo, androidx.compose.runtime.MutableIntState retryFlow, androidx.compose.runtime.MutableState seekFlow, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState bufferFlow, AppSettings analytics, androidx.compose.runtime.MutableState errorFlow, androidx.compose.runtime.MutableLongState sizeFlow, androidx.compose.runtime.MutableLongState volumeFlow, ExoPlayer player, androidx.compose.runtime.MutableFloatState listener, androidx.compose.runtime.MutableState rateFlow, PlayerViewModel session, kotlin.jvm.functions.Function0 onStarted2, androidx.compose.runtime.MutableState readyFlow) {
        this.stateFlow = stateFlow;
        this.onCompleted = onCompleted;
        this.trackFlow = trackFlow;
        this.qualityFlow = qualityFlow;
        this.subtitleFlow = subtitleFlow;
        this.audioFlow = audioFlow;
        this.playbackRepo = playbackRepo;
        this.retryFlow = retryFlow;
        this.seekFlow = seekFlow;
        this.scope = scope;
        this.bufferFlow = bufferFlow;
        this.analytics = analytics;
        this.errorFlow = errorFlow;
        this.sizeFlow = sizeFlow;
        this.volumeFlow = volumeFlow;
        this.player = player;
        this.listener = listener;
        this.rateFlow = rateFlow;
        this.session = session;
        this.onStarted2 = onStarted2;
        this.readyFlow = readyFlow;
    }

    @Override
    public final Object invoke() {
        // Read when the action fires, not when it is built, so the current toggle value is passed
        // rather than an old one.
        boolean zReadToggleState = ((Boolean) this.stateFlow.getValue());
        // The argument order must match handleSwitchAction exactly. Many neighbouring parameters
        // share the MutableState type, so a swapped pair would still compile. The last argument is
        // always false from this action.
        PlaybackUtils.handleSwitchAction(this.onCompleted, this.trackFlow, this.qualityFlow, this.subtitleFlow, this.audioFlow, this.playbackRepo, this.stateFlow, this.retryFlow, this.seekFlow, this.scope, this.bufferFlow, this.analytics, this.errorFlow, this.sizeFlow, this.volumeFlow, this.player, this.listener, this.rateFlow, this.session, this.onStarted2, this.readyFlow, zReadToggleState, false);
        return kotlin.Unit.INSTANCE;
    }
}
