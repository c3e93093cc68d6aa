/*
 * Works on the playback input's player. Kind 0 reports whether the player is playing. Any other
 * kind prepares the player, starts playback and reports success as a boolean.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import androidx.media3.exoplayer.ExoPlayer;
import app.functions.Action;
import app.media.ExoPlayerImpl;
import app.player.ExoPlayerControls;
import app.types.Failure;
import app.types.Unit;

public final class PlayerTask implements Action {
    public final int kind;
    public final LiveTvPlaybackEngineInput this$0;

    public PlayerTask(LiveTvPlaybackEngineInput liveTvPlaybackEngineInput, int i) {
        this.kind = i;
        this.this$0 = liveTvPlaybackEngineInput;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((ExoPlayerImpl) this.this$0.player).isPlaying());
            default:
                ExoPlayer exoPlayer = this.this$0.player;
                Object result;
                // ensureReady runs before play, so if ensureReady throws, play is never called.
                try {
                    ((ExoPlayerImpl) exoPlayer).ensureReady();
                    ((ExoPlayerControls) exoPlayer).play();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    // Any throwable from ensureReady or play is caught and stored as the result.
                    // The action returns true when both calls complete normally, and false if the
                    // stored result is a Failure.
                    result = c_2.l(th);
                }
                return Boolean.valueOf(!(result instanceof Failure));
        }
    }
}
