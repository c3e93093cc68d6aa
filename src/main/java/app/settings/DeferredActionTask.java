/*
 * Stores the arguments for one of three composable calls and makes that call when n runs with a
 * composer and an Integer. mode selects the call: 0 calls SettingsScreensKt.ActionItem, 1 calls
 * z9.k_2.c, and any other value calls wf.h0_2.c with a MediaItem. In each case target, payload and
 * action are cast to the types that call expects. The second constructor fixes mode at 2 for that
 * last call.
 */
package app.settings;

import com.zenvaria.tv.data.model.MediaItem;

public final class DeferredActionTask implements lg.f_2 {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean flagA;
    public final boolean flagB;
    public final Object action;

    /**
     * The casts in n follow from mode, so target, payload and action must match the types of the
     * chosen branch; a mismatch fails with ClassCastException only when n runs.
     */
    public DeferredActionTask(Object target, String payload, boolean flagA, boolean flagB, Object action, int unused, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flagA = flagA;
        this.flagB = flagB;
        this.action = action;
    }

    @Override
    public final Object n(Object o, Object o2) {
        switch (mode) {
            case 0: {
                final q0.n_2 composer = (q0.n_2) o;
                ((Integer) o2).getClass();
                final int f0 = q0.o_2.f0(1);
                final m1.e_2 icon = (m1.e_2) this.target;
                final boolean flagB = this.flagB;
                final lg.a_2 onClick = (lg.a_2) this.action;
                SettingsScreensKt.ActionItem(f0, (String) this.payload, onClick, icon, composer, flagA, flagB);
                return vf.b0_2.a;
            }
            case 1: {
                final q0.n_2 composer2 = (q0.n_2) o;
                ((Integer) o2).getClass();
                final int f2 = q0.o_2.f0(1);
                final z9.u4_2 size = (z9.u4_2) this.action;
                z9.k_2.c((z9.e4) this.target, (String) this.payload, flagA, flagB, size, composer2, f2);
                return vf.b0_2.a;
            }
            default: {
                final q0.n_2 composer3 = (q0.n_2) o;
                ((Integer) o2).getClass();
                final int f3 = q0.o_2.f0(1);
                final lg.a_2 onClick = (lg.a_2) this.action;
                final lg.f_2 content = (lg.f_2) this.payload;
                wf.h0_2.c(flagA, (MediaItem) this.target, flagB, onClick, content, composer3, f3);
                return vf.b0_2.a;
            }
        }
    }

    /**
     * Parameter b becomes flagB, and payload holds a content callback rather than a String; mode 2
     * always sends n to its default branch.
     */
    public DeferredActionTask(final boolean flagA, final MediaItem target, final boolean b, final lg.a_2 action, final lg.f_2 payload, final int unused) {
        this.mode = 2;
        this.flagA = flagA;
        this.target = target;
        this.flagB = b;
        this.action = action;
        this.payload = payload;
    }
}
