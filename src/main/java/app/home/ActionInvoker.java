/*
 * Holds one index and, when n is called with a composer, passes that index, the result of
 * q0.o_2.f0(1) and the composer to BackdropKt.badgeText, returning vf.b0_2.a.
 */
package app.home;

public final class ActionInvoker implements lg.f_2 {
    public final int index;

    public ActionInvoker(int i, int i2) {
        this.index = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = q0.o_2.f0(1);
        int i = this.index;
        BackdropKt.badgeText(i, changedFlags, composer);
        return vf.b0_2.a;
    }
}
