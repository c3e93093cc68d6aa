package app.ui.auth;

import app.sync3.ScreenStatus;
import app.util2.AppHelpers;

/**
 * Calls drawStatusCard with the captured status and flags.
 */
public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final ScreenStatus status;
    public final boolean checking;
    public final long timestamp;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * changed is taken but not stored; the flags passed on always come from updateChangedFlags(1).
     */
    public ScreenContent(ScreenStatus tvSessionStatus, boolean checking, long timestamp, boolean enabled, kotlin.jvm.functions.Function0 action, int changed) {
        this.status = tvSessionStatus;
        this.checking = checking;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ScreenStatus tvSessionStatus = this.status;
        boolean z = this.enabled;
        kotlin.jvm.functions.Function0 action = this.action;
        AppHelpers.drawStatusCard(tvSessionStatus, this.checking, this.timestamp, z, action, composer, f0);
        return kotlin.Unit.INSTANCE;
    }
}
