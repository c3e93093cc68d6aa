package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import androidx.compose.runtime.State;

/**
 * Keeps every argument of CollectionUtils.renderContent so the composition can call it again with
 * only a Composer and change flags supplied. All fields are final, so changing any value needs a
 * new instance.
 */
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

    public final Function0 onPlay;

    public final Function2 onSelect;

    public final Function0 onDismiss;

    public final int index;

    public final java.util.Map labels;

    public final java.util.Map extras;

    public final State style;

    public final Function1 onChange;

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

            final Function0 onPlay,

            final Function2 onSelect,

            final Function0 onDismiss,

            final int index,

            final java.util.Map labels,

            final java.util.Map extras,

            final State style,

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
     * p1 must be the Composer and p2 a Number. p2's value is read but doesn't affect the call.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // Arguments are positional and must keep renderContent's order. The first flag word is
        // always updateChangedFlags(1). The second comes from mode as given at construction.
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
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | 1),
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mode)
        );
        return Unit.INSTANCE;
    }
}
