/*
 * Draws a button row for a ScreenStatus. The retry button's label and last flag follow checking,
 * and its callback is a mode-2 ToggleAction over ready and onAction. An open-TV button appears
 * only under three conditions, and a close button wired to onClose always appears.
 */
package app.ui.auth;

import app.sync3.ScreenStatus;

public final class TvAccessContent implements lg.f_2 {
    public final ScreenStatus status;
    public final boolean checking;
    public final boolean ready;
    public final boolean canOpenTv;
    public final lg.a_2 onAction;
    public final lg.a_2 onClose;

    public TvAccessContent(ScreenStatus tvSessionStatus, boolean checking, boolean ready, boolean canOpenTv, lg.a_2 onAction, lg.a_2 onClose) {
        this.status = tvSessionStatus;
        this.checking = checking;
        this.ready = ready;
        this.canOpenTv = canOpenTv;
        this.onAction = onAction;
        this.onClose = onClose;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            c1.i_2 companion = c1.i_2.a;
            ScreenStatus tvSessionStatus = this.status;
            c1.l_2 key = WidgetsKt.withKey(companion, tvSessionStatus);
            boolean z = this.checking;
            String str = z ? "Conferindo…" : "Tentar de novo";
            boolean z2 = !z;
            composer.Z(-1238131030);
            boolean z3 = this.ready;
            boolean g = composer.g(z3);
            Object cached = composer.P();
            // A new ToggleAction is built only when g(ready) is true or P() returns the q0.k_2.a
            // value; otherwise P()'s object is reused. A changed onAction alone therefore does not
            // rebuild it.
            if (g || cached == q0.k_2.a) {
                cached = new ToggleAction(z3, this.onAction, 2);
                composer.k0(cached);
            }
            lg.a_2 action = (lg.a_2) cached;
            composer.r(false);
            WidgetsKt.focusableButton(384, 0, key, str, action, composer, true, z2);
            composer.Z(-1238128132);
            // All three conditions must hold: ready false, availableCount above zero and canOpenTv
            // true. For example, an availableCount of 0 hides the button even when the other two
            // allow it.
            if (!z3 && tvSessionStatus.availableCount > 0 && this.canOpenTv) {
                WidgetsKt.focusableButton(25008, 1, null, "Abrir a TV", this.onAction, composer, false, z2);
            }
            composer.r(false);
            WidgetsKt.focusableButton(432, 9, null, "Fechar", this.onClose, composer, false, false);
        }
        return vf.b0_2.a;
    }
}
