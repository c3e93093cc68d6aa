/*
 * Adapts a two-argument Compose callback into one call to SearchScreenKt.UpdateGate, passing along
 * the repository, network monitor and two callbacks it was built with. The first argument must be
 * a Composer. The second is unboxed and then discarded, so a null or non-Integer second argument
 * throws before anything is drawn.
 */
package app.ui.auth;

import com.zenvaria.tv.data.repository.AuthRepository;

import app.dns.NetworkMonitor;
import app.playback.SearchScreenKt;

public final class ActionContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final AuthRepository repository;
    public final NetworkMonitor networkMonitor;
    public final kotlin.jvm.functions.Function1 onResult;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * changed is accepted but never stored, so it cannot influence the flags that invoke passes
     * on.
     */
    public ActionContent(AuthRepository authRepository, NetworkMonitor networkMonitor, kotlin.jvm.functions.Function1 onResult, kotlin.jvm.functions.Function0 action, int changed, int mode) {
        this.mode = mode;
        this.repository = authRepository;
        this.networkMonitor = networkMonitor;
        this.onResult = onResult;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every mode runs the same code, with flags from updateChangedFlags(65).
        switch (this.mode) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    ((Integer) obj2).intValue();
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(65);
                    // UpdateGate's own result is not used; invoke always hands back Unit once the
                    // call returns.
                    SearchScreenKt.UpdateGate(this.repository, this.networkMonitor, this.onResult, this.action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    ((Integer) obj2).intValue();
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(65);
                    SearchScreenKt.UpdateGate(this.repository, this.networkMonitor, this.onResult, this.action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
