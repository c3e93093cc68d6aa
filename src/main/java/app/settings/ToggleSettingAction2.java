/*
 * Zero-argument action that reads one boolean from the captured SettingsUiState, negates it and
 * passes the result to one SettingsViewModel method, both picked by index. Indices 0 to 28 each
 * have their own field and method; every other index, negative ones included, takes the default
 * branch. The action writes nothing itself and always returns Unit.
 */
package app.settings;

import lg.Action;
import vf.Unit;

public final class ToggleSettingAction2 implements Action {
    /**
     * Fixed at construction, so one instance always goes to the same branch; 29 and -1 both reach
     * the default.
     */
    public final int index;
    public final SettingsViewModel repo;
    /**
     * Captured when the action is built and never re-read, so invoking the same instance twice
     * passes the same value twice; with settings.h true and index 0, both calls send false to x0.
     */
    public final SettingsUiState settings;

    public ToggleSettingAction2(SettingsViewModel settingsViewModel, SettingsUiState settingsUiState, int index) {
        this.index = index;
        this.repo = settingsViewModel;
        this.settings = settingsUiState;
    }

    // Each index flips one boolean setting of the current UI state.
    @Override
    public final Object invoke() {
        Object obj;
        switch (this.index) {
            // Index 3 with settings.l false calls O0(true); the pairing of each field with its
            // method exists only in this switch, so adding a setting means a new numbered case
            // placed before the default.
            case 0:
                this.repo.x0(!this.settings.h);
                obj = Unit.INSTANCE;
                return obj;
            case 1:
                this.repo.y0(!this.settings.i);
                obj = Unit.INSTANCE;
                return obj;
            case 2:
                this.repo.B0(!this.settings.k);
                obj = Unit.INSTANCE;
                return obj;
            case 3:
                this.repo.O0(!this.settings.l);
                obj = Unit.INSTANCE;
                return obj;
            case 4:
                this.repo.a1(!this.settings.y);
                obj = Unit.INSTANCE;
                return obj;
            case 5:
                this.repo.b1(!this.settings.A);
                obj = Unit.INSTANCE;
                return obj;
            case 6:
                this.repo.C0(!this.settings.v);
                obj = Unit.INSTANCE;
                return obj;
            case 7:
                this.repo.z0(!this.settings.w);
                obj = Unit.INSTANCE;
                return obj;
            case 8:
                this.repo.Y0(!this.settings.B1);
                obj = Unit.INSTANCE;
                return obj;
            case 9:
                this.repo.X0(!this.settings.C1);
                obj = Unit.INSTANCE;
                return obj;
            case 10:
                this.repo.Z0(!this.settings.G1);
                obj = Unit.INSTANCE;
                return obj;
            case 11:
                this.repo.W0(!this.settings.r1);
                obj = Unit.INSTANCE;
                return obj;
            case 12:
                this.repo.Q0(!this.settings.C);
                obj = Unit.INSTANCE;
                return obj;
            case 13:
                this.repo.S0(!this.settings.D);
                obj = Unit.INSTANCE;
                return obj;
            case 14:
                this.repo.V0(!this.settings.I1);
                obj = Unit.INSTANCE;
                return obj;
            case 15:
                this.repo.A0(!this.settings.s1);
                obj = Unit.INSTANCE;
                return obj;
            case 16:
                this.repo.d1(!this.settings.t1);
                obj = Unit.INSTANCE;
                return obj;
            case 17:
                this.repo.N0(!this.settings.w1);
                obj = Unit.INSTANCE;
                return obj;
            case 18:
                this.repo.K0(!this.settings.o1);
                obj = Unit.INSTANCE;
                return obj;
            case 19:
                this.repo.R0(!this.settings.a0);
                obj = Unit.INSTANCE;
                return obj;
            case 20:
                this.repo.U0(!this.settings.n1);
                obj = Unit.INSTANCE;
                return obj;
            case 21:
                this.repo.L0(!this.settings.E);
                obj = Unit.INSTANCE;
                return obj;
            case 22:
                this.repo.M0(!this.settings.F);
                obj = Unit.INSTANCE;
                return obj;
            case 23:
                this.repo.G0(!this.settings.Y);
                obj = Unit.INSTANCE;
                return obj;
            case 24:
                this.repo.P0(!this.settings.G);
                obj = Unit.INSTANCE;
                return obj;
            case 25:
                this.repo.T0(!this.settings.K);
                obj = Unit.INSTANCE;
                return obj;
            case 26:
                this.repo.I0(!this.settings.M);
                obj = Unit.INSTANCE;
                return obj;
            case 27:
                this.repo.E0(!this.settings.H);
                obj = Unit.INSTANCE;
                return obj;
            case 28:
                this.repo.D0(!this.settings.I);
                obj = Unit.INSTANCE;
                return obj;
            // Reached by 29 and by every index outside 0 to 28, so an index with no case of its
            // own still calls F0 with the negated J rather than throwing.
            default:
                this.repo.F0(!this.settings.J);
                obj = Unit.INSTANCE;
                return obj;
        }
    }
}
