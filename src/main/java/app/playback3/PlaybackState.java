/*
 * Keeps a Player and a playing flag in Compose snapshot states with structural equality, and
 * offers play/pause toggling and relative seeking on that player. Both actions do nothing while
 * the player state is null, which is its initial value. Both also require the stored player to be
 * an ExoPlayer for their casts to succeed.
 */
package app.playback3;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.*;
import androidx.compose.runtime.*;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;

public final class PlaybackState {
    public final MutableState positionState;
    public final MutableState playingState;

    public PlaybackState() {
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        positionState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        playingState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
    }

    public final Player getPlayer() {
        return (Player) this.positionState.getValue();
    }

    public final boolean isPlaying() {
        return (Boolean) this.playingState.getValue();
    }

    public final void togglePlayPause() {
        Player player = getPlayer();
        if (player == null) {
            return;
        }
        // The branch follows the player's own play-when-ready flag, not the value held in
        // playingState.
        if (((ExoPlayer) player).getPlayWhenReady()) {
            ((BasePlayer) player).pause();
            playingState.setValue(Boolean.TRUE);
        } else {
            ((BasePlayer) player).play();
            playingState.setValue(Boolean.FALSE);
        }
    }

    public final void seekBy(long deltaMs) {
        Player player = getPlayer();
        if (player == null) {
            return;
        }
        long duration = ((ExoPlayer) player).getDuration();
        long current = ((ExoPlayer) player).getCurrentPosition();
        long next = current + deltaMs;
        long next1 = next;
        long i = 0;
        // Negative targets, as from a large backward delta, become 0.
        if (next < 0) {
            next1 = 0;
        }
        // With a non-positive duration no upper cap applies. Example: duration 10000, position
        // 9800 and delta 10000 give 19800, capped at 9500. With duration 300, max is negative, so
        // i stays 0 and any forward seek lands at 0.
        if (duration > 0) {
            // never seek closer than 500 ms to the end
            long max = duration - 500;
            if (max >= 0) {
                i = max;
            }
            if (next1 > i) {
                next1 = i;
            }
        }
        ((BasePlayer) player).seekTo(next1);
    }
}
