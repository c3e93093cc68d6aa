/*
 * Holds a player and every setting and callback of a player-controls view, and as a two-argument
 * function re-runs the render call for a given Composer. invoke forwards the fields, in
 * declaration order, to CollectionUtils.renderPlayerControls with the Composer and one
 * changed-flags word.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;
import app.core.Unit;
import app.lambda.Action;
import app.lambda.Function1;
import app.lambda.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;

public final class PlayerControlsComposable implements Function2 {

    public final ExoPlayer player;

    public final boolean showControls;

    public final boolean showTimeline;

    public final boolean allowSeek;

    public final boolean allowPip;

    public final boolean keepScreenOn;

    public final boolean autoPlay;

    /**
     * In the forwarded call, this int sits between the six boolean settings and the callbacks, so
     * its position must match renderPlayerControls.
     */
    public final int retries;

    public final Action onPrevious;

    public final Action onNext;

    public final Function1 onSeek;

    public final Function1 onSpeed;

    public final Action onMute;

    public final Function1 onQuality;

    public final Function1 onSubtitle;

    public final Action onFullscreen;

    public PlayerControlsComposable(

            final ExoPlayer player,

            final boolean showControls,

            final boolean showTimeline,

            final boolean allowSeek,

            final boolean allowPip,

            final boolean keepScreenOn,

            final boolean autoPlay,

            final int retries,

            final Action onPrevious,

            final Action onNext,

            final Function1 onSeek,

            final Function1 onSpeed,

            final Action onMute,

            final Function1 onQuality,

            final Function1 onSubtitle,

            final Action onFullscreen,

            final int changed
    )
    {
        this.player = player;
        this.showControls = showControls;
        this.showTimeline = showTimeline;
        this.allowSeek = allowSeek;
        this.allowPip = allowPip;
        this.keepScreenOn = keepScreenOn;
        this.autoPlay = autoPlay;
        this.retries = retries;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onSeek = onSeek;
        this.onSpeed = onSpeed;
        this.onMute = onMute;
        this.onQuality = onQuality;
        this.onSubtitle = onSubtitle;
        this.onFullscreen = onFullscreen;
    }

    /**
     * p2 must be a Number or the cast throws. The flags word passed on is always
     * updateChangedFlags(1), since 1 | 1 is 1, so it depends neither on p2 nor on any field.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // Six booleans sit side by side, and so do four Action and four Function1 callbacks, so
        // the argument order must mirror renderPlayerControls exactly. A swapped pair of
        // same-typed values would compile and send a setting or handler to the wrong parameter.
        app.livetv.CollectionUtils.renderPlayerControls(
                player,
                showControls,
                showTimeline,
                allowSeek,
                allowPip,
                keepScreenOn,
                autoPlay,
                retries,
                onPrevious,
                onNext,
                onSeek,
                onSpeed,
                onMute,
                onQuality,
                onSubtitle,
                onFullscreen,
                (Composer) p1,
                ComposerUtils.updateChangedFlags(1 | 1)
        );
        return Unit.INSTANCE;
    }
}
