/*
 * Restart callback for RenderHelper.renderContent. It holds the text, value, action and flags of
 * one call, and when invoked with a composer it calls renderContent again with them and returns
 * kotlin.Unit.INSTANCE. Its second argument is ignored.
 */
package app.core;

public final class RenderContentAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final RenderHelper helper;
    public final String text;
    public final Object value;
    public final kotlin.jvm.functions.Function0 action;
    public final int changed;
    public final int defaults;

    public RenderContentAction(final RenderHelper helper, final String text, final Object value, final kotlin.jvm.functions.Function0 action, final int changed, final int defaults, final int kind) {
        super();
        this.kind = kind;
        this.helper = helper;
        this.text = text;
        this.value = value;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Both kinds make the same call. ORing 1 into changed sets the bit Compose reads as a
        // forced recomposition, before updateChangedFlags adjusts the flags.
        return switch (kind) {
            case 0 -> {
                helper.renderContent(text, value, action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                yield kotlin.Unit.INSTANCE;
            }
            default -> {
                helper.renderContent(text, value, action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                yield kotlin.Unit.INSTANCE;
            }
        };
    }
}
