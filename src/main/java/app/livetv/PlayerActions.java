/*
 * Groups four actions on one ExoPlayer behind a Function0, with $r8$classId choosing which one
 * runs: a readiness check, a guarded prepare-then-play, a bare prepare, and release.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import androidx.media3.exoplayer.ExoPlayer;
import app.media.PlayerImpl;
import common.ExoPlayerControls;
import core.Failure;
import core.Unit;
import functions.Function0;

public final class PlayerActions implements Function0 {
    public final ExoPlayer $this_invoke;
    public final int $r8$classId;

    public PlayerActions(ExoPlayer exoPlayer, int i) {
        this.$r8$classId = i;
        this.$this_invoke = exoPlayer;
    }

    @Override // functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        ExoPlayer exoPlayer = this.$this_invoke;
        switch (i) {
            case 0:
                PlayerImpl playerImpl = (PlayerImpl) exoPlayer;
                // True only when the playback state is anything other than 1 and no ad is playing.
                return Boolean.valueOf(playerImpl.getPlaybackState() != 1 && !playerImpl.isPlayingAd());
            case 1:
                Object result;
                try {
                    ((PlayerImpl) exoPlayer).prepare();
                    ((ExoPlayerControls) exoPlayer).play();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = c_2.l(th);
                }
                // When both prepare and play succeed, the result is Unit, which is not a Failure,
                // so true is returned. False comes only from a caught throwable whose converted
                // value is a Failure.
                return Boolean.valueOf(!(result instanceof Failure));
            case 2:
                ((PlayerImpl) exoPlayer).prepare();
                return Unit.INSTANCE;
            // Any classId other than 0, 1 or 2 releases the player.
            default:
                ((PlayerImpl) exoPlayer).release();
                return Unit.INSTANCE;
        }
    }
}
