/*
 * Holds every argument a channel content view needs: channel data, a track list, three long timing
 * values, speed, volume and alpha, three boolean flags, two maps, a style holder and several
 * callbacks. As a two-argument function it re-runs the render call for a Composer. invoke forwards
 * these values unchanged, in field order, to CollectionUtils.renderContent, together with the
 * Composer and two changed-flags words.
 */
package app.livetv;

import app.core.Unit;
import app.lambda.Action;
import app.lambda.Function1;
import app.lambda.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.runtime.StateHolder;

public final class ContentComposable implements Function2 {

    public final EnrichedChannel config;

    public final String name;

    public final java.util.List tracks;

    public final String label;

    public final long offsetMs;

    public final long windowMs;

    public final long lengthMs;

    public final float speed;

    public final float volume;

    public final boolean muted;

    public final boolean looping;

    public final boolean paused;

    public final float alpha;

    public final Function1 onSeek;

    public final Action onPlay;

    public final Function2 onSelect;

    public final Action onDismiss;

    public final int index;

    public final java.util.Map labels;

    public final java.util.Map extras;

    public final StateHolder style;

    public final Function1 onChange;

    /**
     * mode does not select a branch here. It is passed through updateChangedFlags as the second
     * flags word given to renderContent.
     */
    public final int mode;

    public ContentComposable(

            final EnrichedChannel config,

            final String name,

            final java.util.List tracks,

            final String label,

            final long offsetMs,

            final long windowMs,

            final long lengthMs,

            final float speed,

            final float volume,

            final boolean muted,

            final boolean looping,

            final boolean paused,

            final float alpha,

            final Function1 onSeek,

            final Action onPlay,

            final Function2 onSelect,

            final Action onDismiss,

            final int index,

            final java.util.Map labels,

            final java.util.Map extras,

            final StateHolder style,

            final Function1 onChange,

            final int changed,

            final int mode
    )
    {
        this.config = config;
        this.name = name;
        this.tracks = tracks;
        this.label = label;
        this.offsetMs = offsetMs;
        this.windowMs = windowMs;
        this.lengthMs = lengthMs;
        this.speed = speed;
        this.volume = volume;
        this.muted = muted;
        this.looping = looping;
        this.paused = paused;
        this.alpha = alpha;
        this.onSeek = onSeek;
        this.onPlay = onPlay;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.index = index;
        this.labels = labels;
        this.extras = extras;
        this.style = style;
        this.onChange = onChange;
        this.mode = mode;
    }

    /**
     * p2 must be a Number or the cast throws. The flags passed on come from fixed values and mode,
     * not from p2.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // The argument order must match renderContent exactly. Neighbouring arguments share types
        // (three longs, three floats, three booleans, two maps), so a swapped pair would still
        // compile. The first flags word is always updateChangedFlags(1), because 1 | 1 evaluates
        // to 1.
        app.livetv.CollectionUtils.renderContent(
                config,
                name,
                tracks,
                label,
                offsetMs,
                windowMs,
                lengthMs,
                speed,
                volume,
                muted,
                looping,
                paused,
                alpha,
                onSeek,
                onPlay,
                onSelect,
                onDismiss,
                index,
                labels,
                extras,
                style,
                onChange,
                (Composer) p1,
                ComposerUtils.updateChangedFlags(1 | 1),
                ComposerUtils.updateChangedFlags(mode)
        );
        return Unit.INSTANCE;
    }
}
