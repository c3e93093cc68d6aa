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
                    q0.n_2 composer = (q0.n_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                        composer.T();
                    } else {
                        WidgetsKt.focusableButton(432, 8, WidgetsKt.defaultKeyModifier(), "Fechar", this.action, composer, true, false);
                    }
                    return unit;
                }
            default:
                {
                    q0.n_2 composer2 = (q0.n_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer2.G()) {
                        composer2.T();
                    } else {
                        y0.d_2 transition = CloseContentHolder.SEARCH_TRANSITION;
                        // action goes in first, and the flags are fixed at 196608.
                        MiscUtils.NavigationDrawerContent(this.action, null, false, null, null, composer2, 196608);
                    }
                    return unit;
                }
        }
    }
}
