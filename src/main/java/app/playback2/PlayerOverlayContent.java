/*
 * Stores the arguments of one PlaybackUtils.ValueStepper call and replays them each time n is
 * invoked with a composer object, so the stepper is drawn with the same label, value, step and
 * three callbacks.
 */
package app.playback2;

public final class PlayerOverlayContent implements lg.f_2 {
    public final String label;
    public final String value;
    public final boolean enabled;
    public final long step;
    public final lg.a_2 onDecrement;
    public final lg.a_2 onIncrement;
    public final lg.a_2 onReset;
    public final int changedFlags;
    public PlayerOverlayContent(String label, String value, boolean enabled, long step, lg.a_2 onDecrement, lg.a_2 onIncrement, lg.a_2 onReset, int changedFlags) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.step = step;
        this.onDecrement = onDecrement;
        this.onIncrement = onIncrement;
        this.onReset = onReset;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object n(Object composerArg, Object flagsArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        ((Integer) flagsArg).intValue();
        // The incoming flags argument is only unboxed. The flags passed on are changedFlags with
        // bit 0 forced on, run through q0.o_2.f0.
        int updatedFlags = q0.o_2.f0(this.changedFlags | 1);
        PlaybackUtils.ValueStepper(this.label, this.value, this.enabled, this.step, this.onDecrement, this.onIncrement, this.onReset, composer, updatedFlags);
        return vf.b0_2.a;
    }
}
