/*
 * Two-argument Compose callback that draws WidgetsKt.tvAwarePanel with the modifier, elevation and
 * content lambda captured at construction. mode is stored and switched on, but both branches make
 * the identical call, so mode never changes what is drawn.
 */
package app.ui.auth;

public final class ProgressContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final androidx.compose.ui.Modifier modifier;
    public final float elevation;
    public final androidx.compose.runtime.internal.ComposableLambda content;

    /**
     * changed is taken but not stored; flags always come from updateChangedFlags(391), whatever the mode.
     */
    public ProgressContent(androidx.compose.ui.Modifier modifier, float elevation, androidx.compose.runtime.internal.ComposableLambda content, int changed, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.elevation = elevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a non-null Integer, whose value is
        // discarded.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(391);
                    // The content lambda is passed through a Function2 cast. tvAwarePanel's result
                    // is not used, so invoke returns Unit.
                    WidgetsKt.tvAwarePanel(this.modifier, this.elevation, (kotlin.jvm.functions.Function2) this.content, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(391);
                    WidgetsKt.tvAwarePanel(this.modifier, this.elevation, (kotlin.jvm.functions.Function2) this.content, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
