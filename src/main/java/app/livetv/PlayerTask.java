package app.livetv;

import kotlin.ResultKt;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.functions.Function0;
import app.player.ExoPlayerControls;
import kotlin.Result.Failure;
import kotlin.Unit;

/**
 * Player action chosen by kind. Kind 0 reports whether playback is running. Any other kind
 * prepares the player and starts playback.
 */
public final class PlayerTask implements Function0 {
    public final int kind;
    public final LiveTvPlaybackEngineInput this$0;

    public PlayerTask(LiveTvPlaybackEngineInput liveTvPlaybackEngineInput, int i) {
        this.kind = i;
        this.this$0 = liveTvPlaybackEngineInput;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((ExoPlayer) this.this$0.player).isPlaying());
            default:
                ExoPlayer exoPlayer = this.this$0.player;
                Object result;
                // Preparation comes before play. A throwable from either call is captured instead
                // of propagated.
                try {
                    ((ExoPlayer) exoPlayer).ensureReady();
                    ((ExoPlayerControls) exoPlayer).play();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // True only when both calls finished without throwing.
                return Boolean.valueOf(!(result instanceof Failure));
        }
    }
}
