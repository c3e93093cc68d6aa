/*
 * Composable lambda that draws PlaybackUtils.ProgressBar with the stored action, timeout and
 * c1.l_2 value. It ignores its int argument and the constructor's last argument, and passes
 * q0.o_2.f0(7) as the final parameter.
 */
package app.playback2;

public final class TimedStateAction implements lg.f_2 {
    public final lg.a_2 action;
    public final long timeout;
    public final c1.l_2 listState;

    public TimedStateAction(lg.a_2 action, long j, c1.l_2 modifier, int i) {
        this.action = action;
        this.timeout = j;
        this.listState = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        lg.a_2 action = this.action;
        PlaybackUtils.ProgressBar(action, this.timeout, this.listState, composer, q0.o_2.f0(7));
        return vf.b0_2.a;
    }
}
