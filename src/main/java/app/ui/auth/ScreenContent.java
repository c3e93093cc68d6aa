/*
 * Compose callback that draws AppHelpers.drawStatusCard from a ScreenStatus, a checking flag, a
 * timestamp, an enabled flag and an action, all fixed at construction.
 */
package app.ui.auth;

import app.sync3.ScreenStatus;
import app.util2.AppHelpers;

public final class ScreenContent implements lg.f_2 {
    public final ScreenStatus status;
    public final boolean checking;
    public final long timestamp;
    public final boolean enabled;
    public final lg.a_2 action;

    /**
     * changed is discarded; the card always receives q0.o_2.f0(1) as its last parameter.
     */
    public ScreenContent(ScreenStatus tvSessionStatus, boolean checking, long timestamp, boolean enabled, lg.a_2 action, int changed) {
        this.status = tvSessionStatus;
        this.checking = checking;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        int f0 = q0.o_2.f0(1);
        ScreenStatus tvSessionStatus = this.status;
        boolean z = this.enabled;
        lg.a_2 action = this.action;
        AppHelpers.drawStatusCard(tvSessionStatus, this.checking, this.timestamp, z, action, composer, f0);
        return vf.b0_2.a;
    }
}
