/*
 * Holds an action and a y0.d_2 value and, when n is called with a composer, hands both to one of
 * two functions chosen by kind: MiscUtils.SideBarContainer for kind 0 and
 * SettingsScreensKt.SectionLayout for any other value.
 */
package app.home;

import app.settings.SettingsScreensKt;
import app.util4.MiscUtils;

public final class DelegateInvoker implements lg.f_2 {
    public final lg.a_2 action;
    public final int kind;
    public final y0.d_2 state;

    /**
     * The fourth int argument becomes kind and so fixes which function n calls.
     */
    public DelegateInvoker(lg.a_2 action, y0.d_2 composableLambda, int i, int i2) {
        this.kind = i2;
        this.action = action;
        this.state = composableLambda;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                // Both branches compute their flags from the same constant, 49; they differ only
                // in the function they call.
                int changedFlags = q0.o_2.f0(49);
                y0.d_2 composableLambda = this.state;
                MiscUtils.SideBarContainer(this.action, composableLambda, composer, changedFlags);
                return vf.b0_2.a;
            default:
                int changedFlags2 = q0.o_2.f0(49);
                y0.d_2 composableLambda2 = this.state;
                SettingsScreensKt.SectionLayout(this.action, composableLambda2, composer, changedFlags2);
                return vf.b0_2.a;
        }
    }
}
