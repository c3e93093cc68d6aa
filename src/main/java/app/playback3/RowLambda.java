package app.playback3;

import app.tv.lists.MapUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

/**
 * Recomposition entry that calls MapUtils.RowItem again with the captured arguments.
 */
public final class RowLambda implements Function2 {
    public final boolean focusable;
    public final String key;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onFocus;
    public final Function0 onLongClick;
    public final Function0 onKey;
    public final String label;
    public final Function0 onBack;
    public final Function0 onMenu;

    /**
     * changed is not stored; invoke always passes updateChangedFlags(1).
     */
    public RowLambda(boolean focusable, String key, boolean enabled, boolean visible, boolean selected, Function0 onClick, Function0 onFocus, Function0 onLongClick, Function0 onKey, String label, Function0 onBack, Function0 onMenu, int changed) {
        this.focusable = focusable;
        this.key = key;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onLongClick = onLongClick;
        this.onKey = onKey;
        this.label = label;
        this.onBack = onBack;
        this.onMenu = onMenu;
    }

    @Override
    public final Object invoke(Object composer, Object spacing) {
        Composer nextComposer = (Composer)composer;
        int repoSource = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 min = this.onBack;
        Function0 max = this.onMenu;
        // Order must match RowItem's parameters. onBack and onMenu go in the eleventh and twelfth
        // positions, after label and before the composer.
        MapUtils.RowItem(this.focusable, this.key, this.enabled, this.visible, this.selected, this.onClick, this.onFocus, this.onLongClick, this.onKey, this.label, min, max, nextComposer, repoSource);
        return Unit.INSTANCE;
    }
}
