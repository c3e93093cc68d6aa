package app.home;

import app.login.DeviceLimitScreenKt;

/**
 * One class for three composable calls. The constructor used fixes the mode, and what index,
 * length and action mean depends on that mode.
 */
public final class DispatchFunction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final boolean enabled;
    public final Object action;
    public final boolean forced;
    public final int index;
    public final int length;

    /**
     * Mode 1: index carries the changed flags and length is the int passed to sessionStatusScreen.
     */
    public DispatchFunction(int i, int i2, kotlin.jvm.functions.Function0 action, boolean z, boolean z2) {
        this.mode = 1;
        this.enabled = z;
        this.index = i;
        this.action = action;
        this.forced = z2;
        this.length = i2;
    }

    /**
     * Mode 0: the last int is ignored and the flags are always updateChangedFlags(1).
     */
    public DispatchFunction(boolean z, boolean z2, int i, int i2, kotlin.jvm.functions.Function0 action, int i3) {
        this.mode = 0;
        this.enabled = z;
        this.forced = z2;
        this.index = i;
        this.length = i2;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                int i = this.length;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.action;
                int i2 = this.index;
                BackdropKt.ShowOptionsDialog(this.enabled, this.forced, i2, i, action, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // The low bit is always set before the flags are passed on; for example, index 6
                // becomes 7.
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                boolean z = this.forced;
                int i3 = this.length;
                boolean z2 = this.enabled;
                DeviceLimitScreenKt.sessionStatusScreen(changedFlags2, i3, (kotlin.jvm.functions.Function0) this.action, composer2, z2, z);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.length | 1);
                boolean z3 = this.forced;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.action;
                int i4 = this.index;
                BackdropKt.RankBanner(i4, this.enabled, z3, modifier, composer3, changedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Mode 2: action holds a modifier, not a lambda, and length carries the flags.
     */
    public DispatchFunction(int i, boolean z, boolean z2, androidx.compose.ui.Modifier modifier, int i2) {
        this.mode = 2;
        this.index = i;
        this.enabled = z;
        this.forced = z2;
        this.action = modifier;
        this.length = i2;
    }
}
