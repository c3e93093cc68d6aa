package app.livetv;

import java.util.List;

/**
 * Calls ChannelVariantsKt.ProviderPicker again with the captured arguments; kind comes last in the
 * constructor but is stored first.
 */
public final class ListItemFunction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final List items;
    public final String title;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.ui.focus.FocusRequester modifier;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final androidx.compose.ui.Modifier shape;
    public final int width;
    public final int height;

    public ListItemFunction(List items, String title, kotlin.jvm.functions.Function1 onSelect, androidx.compose.ui.focus.FocusRequester modifier, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onConfirm, androidx.compose.ui.Modifier shape, int width, int height, int kind) {
        this.kind = kind;
        this.items = items;
        this.title = title;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.shape = shape;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // Both branches are the same, so every kind leads to the same call.
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $composer;
                ((Number) $changed).intValue();
                // width is OR-ed with 1 before updateChangedFlags and passed as the changed flags, and height
                // fills the final argument slot after them; for example, width 6 becomes 7.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.width | 1);
                androidx.compose.ui.Modifier shape = this.shape;
                int height = this.height;
                ChannelVariantsKt.ProviderPicker(this.items, this.title, this.onSelect, this.modifier, this.onDismiss, this.onConfirm, shape, composer, changed, height);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $composer;
                ((Number) $changed).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.width | 1);
                androidx.compose.ui.Modifier shape = this.shape;
                int height = this.height;
                ChannelVariantsKt.ProviderPicker(this.items, this.title, this.onSelect, this.modifier, this.onDismiss, this.onConfirm, shape, composer, changed, height);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
