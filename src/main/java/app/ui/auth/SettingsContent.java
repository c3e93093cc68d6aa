package app.ui.auth;

import com.zenvaria.tv.data.repository.AuthRepository;

import app.util2.AppHelpers;

/**
 * Runs drawExitHandler with the repository and onExit.
 */
public final class SettingsContent implements lg.f_2 {
    public final int mode;
    public final AuthRepository repository;
    public final lg.a_2 onExit;

    /**
     * changed is taken but not stored.
     */
    public SettingsContent(AuthRepository authRepository, lg.a_2 onExit, int changed, int mode) {
        this.mode = mode;
        this.repository = authRepository;
        this.onExit = onExit;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // Every mode runs the same code, with flags from f0(1).
        switch (this.mode) {
            case 0:
                {
                    int f0 = q0.o_2.f0(1);
                    AppHelpers.drawExitHandler(this.repository, this.onExit, composer, f0);
                    return vf.b0_2.a;
                }
            case 1:
                {
                    int f02 = q0.o_2.f0(1);
                    AppHelpers.drawExitHandler(this.repository, this.onExit, composer, f02);
                    return vf.b0_2.a;
                }
            default:
                {
                    int f03 = q0.o_2.f0(1);
                    AppHelpers.drawExitHandler(this.repository, this.onExit, composer, f03);
                    return vf.b0_2.a;
                }
        }
    }
}
