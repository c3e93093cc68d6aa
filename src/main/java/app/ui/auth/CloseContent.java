package app.ui.auth;

import app.util4.MiscUtils;
import app.search.CloseContentHolder;

/**
 * Mode 0 draws a close button; any other mode draws the navigation drawer content.
 */
public final class CloseContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;

    public CloseContent(int mode, kotlin.jvm.functions.Function0 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        WidgetsKt.focusableButton(432, 8, WidgetsKt.defaultKeyModifier(), "Fechar", this.action, composer, true, false);
                    }
                    return unit;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                    } else {
                        androidx.compose.runtime.internal.ComposableLambda transition = CloseContentHolder.SEARCH_TRANSITION;
                        // action goes in first, and the flags are fixed at 196608.
                        MiscUtils.NavigationDrawerContent(this.action, null, false, null, null, composer2, 196608);
                    }
                    return unit;
                }
        }
    }
}
