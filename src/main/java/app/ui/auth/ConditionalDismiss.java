/*
 * Callback that passes null to SessionController.pendingSession.i only when it was built with
 * enabled true; otherwise calling d just returns Unit.
 */
package app.ui.auth;

import app.sync3.SessionController;

public final class ConditionalDismiss implements lg.a_2 {
    public final boolean enabled;

    public ConditionalDismiss(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object d() {
        if (this.enabled) {
            SessionController instance = SessionController.INSTANCE;
            SessionController.pendingSession.i(null);
        }
        return vf.b0_2.a;
    }
}
