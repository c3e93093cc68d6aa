package app.ui.auth;

import com.zenvaria.tv.data.repository.AuthRepository;

import app.dns.NetworkMonitor;
import app.playback.SearchScreenKt;

/**
 * Calls UpdateGate with the repository, the monitor and both callbacks.
 */
public final class ActionContent implements lg.f_2 {
    public final int mode;
    public final AuthRepository repository;
    public final NetworkMonitor networkMonitor;
    public final lg.d_2 onResult;
    public final lg.a_2 action;

    /**
     * changed is taken but not stored.
     */
    public ActionContent(AuthRepository authRepository, NetworkMonitor networkMonitor, lg.d_2 onResult, lg.a_2 action, int changed, int mode) {
        this.mode = mode;
        this.repository = authRepository;
        this.networkMonitor = networkMonitor;
        this.onResult = onResult;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // Every mode runs the same code, with flags from f0(65).
        switch (this.mode) {
            case 0:
                {
                    q0.n_2 composer = (q0.n_2) obj;
                    ((Integer) obj2).intValue();
                    int f0 = q0.o_2.f0(65);
                    SearchScreenKt.UpdateGate(this.repository, this.networkMonitor, this.onResult, this.action, composer, f0);
                    return vf.b0_2.a;
                }
            default:
                {
                    q0.n_2 composer = (q0.n_2) obj;
                    ((Integer) obj2).intValue();
                    int f0 = q0.o_2.f0(65);
                    SearchScreenKt.UpdateGate(this.repository, this.networkMonitor, this.onResult, this.action, composer, f0);
                    return vf.b0_2.a;
                }
        }
    }
}
