/*
 * Draws one of two close controls, depending on mode. Mode 0 draws a single focusable "Fechar"
 * button wired to action. Any other mode draws MiscUtils.NavigationDrawerContent with action as
 * its first argument.
 */
package app.ui.auth;

import app.util4.MiscUtils;
import app.search.CloseContentHolder;

public final class CloseContent implements lg.f_2 {
    public final int mode;
    public final lg.a_2 action;

    public CloseContent(int mode, lg.a_2 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        vf.b0_2 unit = vf.b0_2.a;
        switch (this.mode) {
            case 0:
                {
                    q0.n_2 composer = (q0.n_2) obj;
                    // Both branches call composer.T() instead of drawing only when the int's low
                    // two bits equal 2 and G() is true, and both return Unit either way.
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
                        MiscUtils.NavigationDrawerContent(this.action, null, false, null, null, composer2, 196608);
                    }
                    return unit;
                }
        }
    }
}
