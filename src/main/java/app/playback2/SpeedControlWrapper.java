package app.playback2;

/**
 * Re-invokes PlaybackUtils.EditableTextField with the captured arguments. The second argument must
 * be a non-null Integer or the cast throws.
 */
public final class SpeedControlWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 primaryAction;
    public final kotlin.jvm.functions.Function0 secondaryAction;
    public final String text;
    public final float alpha;
    public final boolean focused;
    public final androidx.compose.ui.graphics.Shadow brush;

    public SpeedControlWrapper(kotlin.jvm.functions.Function0 primaryAction, kotlin.jvm.functions.Function0 secondaryAction, String text, float alpha, boolean focused, androidx.compose.ui.graphics.Shadow brush, int changed) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.text = text;
        this.alpha = alpha;
        this.focused = focused;
        this.brush = brush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        PlaybackUtils.EditableTextField(this.primaryAction, this.secondaryAction, this.text, this.alpha, this.focused, this.brush, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(55));
        return kotlin.Unit.INSTANCE;
    }
}
