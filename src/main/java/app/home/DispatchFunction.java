/*
 * Three-way dispatcher: each constructor fixes mode and fills the shared fields, and n uses mode
 * to pass them with the composer to BackdropKt.ShowOptionsDialog for 0,
 * DeviceLimitScreenKt.sessionStatusScreen for 1 or BackdropKt.RankBanner for 2. The action field
 * holds an lg.a_2 in modes 0 and 1 and a c1.l_2 in mode 2, so the casts in n succeed only when
 * mode and constructor match. index and length change role by mode.
 */
package app.home;

import app.login.DeviceLimitScreenKt;

public final class DispatchFunction implements lg.f_2 {
    public final int mode;
    public final boolean enabled;
    public final Object action;
    public final boolean forced;
    public final int index;
    public final int length;

    /**
     * Mode 1: i becomes index and i2 length. In n, index is not passed on as a value; it is only
     * ORed with 1 to form the input to q0.o_2.f0.
     */
    public DispatchFunction(int i, int i2, lg.a_2 action, boolean z, boolean z2) {
        this.mode = 1;
        this.enabled = z;
        this.index = i;
        this.action = action;
        this.forced = z2;
        this.length = i2;
    }

    /**
     * Mode 0: both booleans, index, length and action reach ShowOptionsDialog unchanged, with
     * flags computed from the constant 1.
     */
    public DispatchFunction(boolean z, boolean z2, int i, int i2, lg.a_2 action, int i3) {
        this.mode = 0;
        this.enabled = z;
        this.forced = z2;
        this.index = i;
        this.length = i2;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags = q0.o_2.f0(1);
                int i = this.length;
                lg.a_2 action = (lg.a_2) this.action;
                int i2 = this.index;
                BackdropKt.ShowOptionsDialog(this.enabled, this.forced, i2, i, action, composer, changedFlags);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = q0.o_2.f0(this.index | 1);
                boolean z = this.forced;
                int i3 = this.length;
                boolean z2 = this.enabled;
                DeviceLimitScreenKt.sessionStatusScreen(changedFlags2, i3, (lg.a_2) this.action, composer2, z2, z);
                return vf.b0_2.a;
            default:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                // In mode 2 length, not index, feeds the flags: length 0 gives f0(1) and length 6
                // gives f0(7).
                int changedFlags3 = q0.o_2.f0(this.length | 1);
                boolean z3 = this.forced;
                c1.l_2 modifier = (c1.l_2) this.action;
                int i4 = this.index;
                BackdropKt.RankBanner(i4, this.enabled, z3, modifier, composer3, changedFlags3);
                return vf.b0_2.a;
        }
    }

    /**
     * Mode 2: the modifier is stored in action and i2 in length, which n uses only to build the
     * flags.
     */
    public DispatchFunction(int i, boolean z, boolean z2, c1.l_2 modifier, int i2) {
        this.mode = 2;
        this.index = i;
        this.enabled = z;
        this.forced = z2;
        this.action = modifier;
        this.length = i2;
    }
}
