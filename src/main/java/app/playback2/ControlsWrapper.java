package app.playback2;

/**
 * Re-invokes PlaybackUtils.CountBadge with the captured arguments. The second argument must be a
 * non-null Integer or the cast throws.
 */
public final class ControlsWrapper implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final int count;
    public final boolean active;
    public final boolean dimmed;
    public final boolean compact;
    public final int changed;

    public ControlsWrapper(String label, int count, boolean active, boolean dimmed, boolean compact, int changed) {
        this.label = label;
        this.count = count;
        this.active = active;
        this.dimmed = dimmed;
        this.compact = compact;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        PlaybackUtils.CountBadge(this.label, this.count, this.active, this.dimmed, this.compact, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
