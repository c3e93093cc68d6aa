package app.discover;

import app.playback.SearchScreenKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

// Function2 specialised as the search field content; both branches render the same field
public final class PanelContentLambda implements Function2 {
    public final int switchIndex;
    public final Function0 content;
    public final String title;
    public final float scale;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean enabled;
    public final FocusRequester colorScheme;
    public final FocusRequester typography;
    public final FocusRequester shapes;
    public final Function1 contentPadding;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final Function0 onSelect;
    public final Function0 onDismiss;

    public PanelContentLambda(Function0 content, String title, float scale, boolean showHeader, boolean showFooter, boolean enabled, FocusRequester colorScheme, FocusRequester typography, FocusRequester shapes, Function1 contentPadding, Function0 onClick, Function0 onLongClick, Function0 onFocus, Function0 onBlur, Function0 onSelect, Function0 onDismiss, int flags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.content = content;
        this.title = title;
        this.scale = scale;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.enabled = enabled;
        this.colorScheme = colorScheme;
        this.typography = typography;
        this.shapes = shapes;
        this.contentPadding = contentPadding;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Both branches make the same searchField call with the same sixteen fields, so
        // switchIndex does not change the result; edit both branches together or they drift apart.
        switch (switchIndex) {
            case 0: {
                ((Integer) arg2).intValue();
                // arg2 is unboxed only for its cast, and a non-Integer throws; the mask passed on
                // is always the fixed androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(114819073) result.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(114819073);
                Composer composer = (Composer) arg1;
                // Arguments follow the constructor's order. Six callbacks share type Function0, so a
                // reordering here would swap them without a compile error.
                SearchScreenKt.searchField(this.content, this.title, this.scale, this.showHeader, this.showFooter, this.enabled, this.colorScheme, this.typography, this.shapes, this.contentPadding, this.onClick, this.onLongClick, this.onFocus, this.onBlur, this.onSelect, this.onDismiss, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(114819073);
                SearchScreenKt.searchField(this.content, this.title, this.scale, this.showHeader, this.showFooter, this.enabled, this.colorScheme, this.typography, this.shapes, this.contentPadding, this.onClick, this.onLongClick, this.onFocus, this.onBlur, this.onSelect, this.onDismiss, composer, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
