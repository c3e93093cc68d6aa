/*
 * Runs one of two renderers with the stored action and the incoming composer object, choosing by
 * actionKind: kind 0 calls PlaybackUtils.PercentLabel with q0.o_2.f0(1), and every other kind
 * calls CollectionUtils.renderAction with q0.o_2.f0(7).
 */
package app.playback2;

public final class ActionRunner implements lg.f_2 {
    public final int actionKind;
    public final lg.a_2 action;
    public ActionRunner(lg.a_2 action, int changedFlags, int actionKind) {
        this.actionKind = actionKind;
        this.action = action;
    }

    @Override
    public final Object n(Object object1, Object object2) {
        // The second argument must be an Integer or the cast throws ClassCastException; the flags
        // passed on come from fixed constants, not from it.
        Integer bits = (Integer) object2;
        bits.intValue();
        switch (this.actionKind) {
            case 0: {
                q0.n_2 composer = (q0.n_2) object1;
                int updatedFlags = q0.o_2.f0(1);
                PlaybackUtils.PercentLabel(this.action, composer, updatedFlags);
                break;
            }
            default: {
                q0.n_2 composer = (q0.n_2) object1;
                int updatedFlags = q0.o_2.f0(7);
                app.livetv.CollectionUtils.renderAction(this.action, composer, updatedFlags);
                break;
            }
        }
        return vf.b0_2.a;
    }
}
