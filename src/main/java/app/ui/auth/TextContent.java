/*
 * Compose callback that redraws WidgetsKt.dimmedText with the text, alpha and defaults stored at
 * construction.
 */
package app.ui.auth;

public final class TextContent implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final float alpha;
    public final int changed;
    public final int defaults;

    public TextContent(String text, float alpha, int changed, int defaults) {
        this.text = text;
        this.alpha = alpha;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed and discarded, so it must be a non-null Integer.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of changed before conversion, so 2 becomes 3.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WidgetsKt.dimmedText(this.text, this.alpha, composer, changedFlags, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
