/*
 * Connects a lifecycle owner to an ExoPlayer. It keeps no state of its own: it reads the shared
 * playingState and the guard again on every event. That way, other code that updates them decides
 * what a resume does.
 */
package app.playback3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

/**
 * Pauses the player on ON_PAUSE; on ON_RESUME plays it again if it should be
 * playing and the guard does not report it as already playing.
 */
public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final ExoPlayer player;
    public final PlaybackState guard;
    public final MutableState playingState;

    public PlayerLifecycleObserver(ExoPlayer player, PlaybackState guard, MutableState playingState) {
        this.player = player;
        this.guard = guard;
        this.playingState = playingState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // These are Lifecycle.Event ordinals: 2 is ON_RESUME and 3 is ON_PAUSE.
        switch (event.ordinal()) {
            case 2:
                boolean v = ((Boolean)this.playingState.getValue()).booleanValue();
                if (v) {
                    PlaybackState playbackState = this.guard;
                    boolean v2 = false;
                    // A null guard counts as not playing, so play() is called whenever
                    // playingState is true and no guard exists.
                    if (playbackState != null && playbackState.isPlaying()) v2 = true;
                    if (!v2) {
                        ((Player)this.player).play();
                        return;
                    }
                }
                return;
            case 3:
                ((Player)this.player).pause();
                return;
            // ON_CREATE, ON_START, ON_STOP, ON_DESTROY and ON_ANY leave the player untouched.
            default:
                return;
        }
    }
}
