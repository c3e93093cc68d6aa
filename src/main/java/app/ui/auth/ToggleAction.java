/*
 * Callback whose d method runs the wrapped action, a SessionController step or nothing, depending
 * on mode and the enabled flag fixed at construction. Modes 0, 3 and 4 run action only when
 * enabled is true. Modes 5 to 8, and every value outside 0 to 8, run it only when enabled is
 * false.
 */
package app.ui.auth;

import app.sync3.SessionController;
import app.sync3.ValueSupplier;

public final class ToggleAction implements lg.a_2 {
    public final int mode;
    public final boolean enabled;
    public final lg.a_2 action;

    public ToggleAction(boolean enabled, lg.a_2 action, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        lg.a_2 action = this.action;
        boolean z = this.enabled;
        switch (this.mode) {
            case 0:
                if (z) {
                    action.d();
                }
                return unit;
            // Mode 1 always does exactly one thing. With enabled true it passes null to
            // pendingSession.i and skips action; with false it runs action only.
            case 1:
                if (z) {
                    SessionController instance = SessionController.INSTANCE;
                    SessionController.pendingSession.i(null);
                } else {
                    action.d();
                }
                return unit;
            // Mode 2 is the reverse pairing: action when enabled is true, otherwise
            // SessionController.retry with null and a new ValueSupplier(4). TvAccessContent builds
            // its retry callback in this mode.
            case 2:
                if (z) {
                    action.d();
                } else {
                    SessionController instance = SessionController.INSTANCE;
                    SessionController.retry(null, new ValueSupplier(4));
                }
                return unit;
            case 3:
                if (z) {
                    action.d();
                }
                return unit;
            case 4:
                if (z) {
                    action.d();
                }
                return unit;
            case 5:
                if (!z) {
                    action.d();
                }
                return unit;
            case 6:
                if (!z) {
                    action.d();
                }
                return unit;
            case 7:
                if (!z) {
                    action.d();
                }
                return unit;
            case 8:
                if (!z) {
                    action.d();
                }
                return unit;
            default:
                if (!z) {
                    action.d();
                }
                return unit;
        }
    }
}
