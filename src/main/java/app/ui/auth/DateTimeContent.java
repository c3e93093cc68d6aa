/*
 * Two-argument Compose callback that redraws WidgetsKt.topBar with the action, size, content
 * lambda and defaults saved at construction.
 */
package app.ui.auth;

public final class DateTimeContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onAction;
    public final float size;
    public final androidx.compose.runtime.internal.ComposableLambda content;
    public final int changed;
    public final int defaults;

    public DateTimeContent(kotlin.jvm.functions.Function0 onAction, float size, androidx.compose.runtime.internal.ComposableLambda content, int changed, int defaults) {
        this.onAction = onAction;
        this.size = size;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed and discarded, so it must be a non-null Integer.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The stored changed value is OR-ed with 1 before conversion, so the lowest bit is always
        // set. For example, 6 becomes 7 and 7 stays 7.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WidgetsKt.topBar(this.onAction, this.size, (kotlin.jvm.functions.Function2) this.content, composer, changedFlags, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
