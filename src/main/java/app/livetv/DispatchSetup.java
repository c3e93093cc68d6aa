package app.livetv;

/**
 * kind 0 renders the continue button, and any other kind renders a category item. changedFlags is
 * not stored, and each branch passes a fixed value to updateChangedFlags.
 */
public final class DispatchSetup implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;
    public final boolean visible;

    public final boolean enabled;

    public final boolean highlighted;
    public final kotlin.Function content;


    public DispatchSetup(final Object target, final boolean visible, final boolean enabled, final boolean highlighted, final kotlin.Function content, final int changedFlags, final int kind) {
        this.kind = kind;
        this.target = target;
        this.visible = visible;
        this.enabled = enabled;
        this.highlighted = highlighted;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            default: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                // content is cast to kotlin.jvm.functions.Function0 here and to androidx.compose.runtime.internal.ComposableLambda for kind 0. The caller must pass
                // the type that matches kind, or the cast throws ClassCastException.
                QuickZapMenu.CategoryItem((QuickZapMenuItem) target, visible, enabled, highlighted, (kotlin.jvm.functions.Function0) content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 0: {
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) o;
                PlayerUi.showContinueButton((PlaybackController2) target, visible, enabled, highlighted, (androidx.compose.runtime.internal.ComposableLambda) content, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(24585));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
