/*
 * A zero-argument callback holding the playback UI states, repository, scope, settings and player.
 * On each call it reads the current toggle from stateFlow and passes it, with every stored value,
 * to PlaybackUtils.handleSwitchAction, with the last flag fixed to false. It keeps no state of its
 * own, so each call forwards the toggle read at that moment.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import app.repository.PlaybackRepository;
import app.settings.AppSettings;

public final class PlayerStartAction implements lg.Function0 {
    public final q0.MutableState stateFlow;
    public final lg.Function0 onCompleted;
    public final q0.MutableState trackFlow;
    public final q0.MutableState qualityFlow;
    public final q0.MutableState subtitleFlow;
    public final q0.MutableState audioFlow;
    public final PlaybackRepository playbackRepo;
    public final q0.MutableIntState retryFlow;
    public final q0.MutableState seekFlow;
    public final wg.CoroutineScope scope;
    public final q0.MutableState bufferFlow;
    public final AppSettings analytics;
    public final q0.MutableState errorFlow;
    public final q0.MutableLongState sizeFlow;
    public final q0.MutableLongState volumeFlow;
    public final ExoPlayer player;
    public final q0.x0_2 listener;
    public final q0.MutableState rateFlow;
    public final PlayerViewModel session;
    public final lg.Function0 onStarted2;
    public final q0.MutableState readyFlow;

    /**
     * Positional and unvalidated: most parameters share the MutableState type, so a swapped
     * argument compiles but gives handleSwitchAction the wrong state.
     */
    public PlayerStartAction(q0.MutableState stateFlow, lg.Function0 onCompleted, q0.MutableState trackFlow, q0.MutableState qualityFlow, q0.MutableState subtitleFlow, q0.MutableState audioFlow, PlaybackRepository playbackRepo, q0.MutableIntState retryFlow, q0.MutableState seekFlow, wg.CoroutineScope scope, q0.MutableState bufferFlow, AppSettings analytics, q0.MutableState errorFlow, q0.MutableLongState sizeFlow, q0.MutableLongState volumeFlow, ExoPlayer player, q0.x0_2 listener, q0.MutableState rateFlow, PlayerViewModel session, lg.Function0 onStarted2, q0.MutableState readyFlow) {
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
        // The toggle is read when the callback fires, not at construction.
        boolean zReadToggleState = PlaybackUtils.readToggleState(this.stateFlow);
        // stateFlow goes in twice, as a state object and as its read value. The argument order
        // differs from the field order; for example, playbackRepo comes before stateFlow.
        PlaybackUtils.handleSwitchAction(this.onCompleted, this.trackFlow, this.qualityFlow, this.subtitleFlow, this.audioFlow, this.playbackRepo, this.stateFlow, this.retryFlow, this.seekFlow, this.scope, this.bufferFlow, this.analytics, this.errorFlow, this.sizeFlow, this.volumeFlow, this.player, this.listener, this.rateFlow, this.session, this.onStarted2, this.readyFlow, zReadToggleState, false);
        return vf.Unit.INSTANCE;
    }
}
