/*
 * Captures the arguments of PlaybackUtils.EditableTextField and replays them with the composer
 * given to n.
 */
package app.playback2;

public final class SpeedControlWrapper implements lg.f_2 {
    public final lg.a_2 primaryAction;
    public final lg.a_2 secondaryAction;
    public final String text;
    public final float alpha;
    public final boolean focused;
    public final i1.o0_2 brush;

    public SpeedControlWrapper(lg.a_2 primaryAction, lg.a_2 secondaryAction, String text, float alpha, boolean focused, i1.o0_2 brush, int changed) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.text = text;
        this.alpha = alpha;
        this.focused = focused;
        this.brush = brush;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        // The second argument is only cast-checked as Integer, and the final argument is
        // q0.o_2.f0(55) on every call.
        PlaybackUtils.EditableTextField(this.primaryAction, this.secondaryAction, this.text, this.alpha, this.focused, this.brush, composer, q0.o_2.f0(55));
        return vf.b0_2.a;
    }
}
