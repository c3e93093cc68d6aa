/*
 * A two-argument callback that calls AddonLanguageData.switchContent with the captured enabled,
 * duration and level, plus the composer passed as its first argument.
 */
package app.playback3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final long duration;
    public final int level;

    /**
     * The third int is not stored. mode, the last parameter, only picks a switch branch, and both
     * branches make the same call.
     */
    public SwitchLambda(boolean enabled, long duration, int unused, int level, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.duration = duration;
        this.level = level;
    }

    @Override
    public final Object invoke(Object composer, Object v) {
        switch (mode) {
            case 0: {
                q0.n_2 composer2 = (q0.n_2) composer;
                ((Number) v).intValue();
                // The flag argument always comes from the constant 1, not from level or the second
                // argument. level is passed last.
                int updateChangedFlags = q0.o_2.f0(1);
                long duration = this.duration;
                int level = this.level;
                AddonLanguageData.switchContent(enabled, duration, composer2, updateChangedFlags, level);
                return Unit.INSTANCE;
            }
            default: {
                q0.n_2 composer2 = (q0.n_2) composer;
                ((Number) v).intValue();
                int updateChangedFlags = q0.o_2.f0(1);
                long duration = this.duration;
                int level = this.level;
                AddonLanguageData.switchContent(enabled, duration, composer2, updateChangedFlags, level);
                return Unit.INSTANCE;
            }
        }
    }
}
