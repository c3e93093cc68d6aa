/*
 * Renders PinScreensKt.DialogButton with the stored label, click callback, long color and modifier
 * when called with a composer and an Integer.
 */
package app.profile;

public final class TitleContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final long color;
    public final androidx.compose.ui.Modifier modifier;

    public TitleContent(String label, kotlin.jvm.functions.Function0 onClick, long color, androidx.compose.ui.Modifier modifier, int mode) {
        this.label = label;
        this.onClick = onClick;
        this.color = color;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // The flags always come from the constant 391, whatever the constructor was given, so the
        // button gets the same flags on every call.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(391);
        PinScreensKt.DialogButton(label, onClick, color, modifier, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
