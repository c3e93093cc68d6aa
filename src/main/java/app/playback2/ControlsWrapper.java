/*
 * Captures the arguments of PlaybackUtils.CountBadge and replays them when n is called. The first
 * argument is the composer, the second is only cast-checked as Integer, and changed goes through
 * q0.o_2.f0 with its lowest bit set.
 */
package app.playback2;

public final class ControlsWrapper implements lg.f_2 {
    public final String label;
    public final int count;
    public final boolean active;
    public final boolean dimmed;
    public final boolean compact;
    public final int changed;

    public ControlsWrapper(String label, int count, boolean active, boolean dimmed, boolean compact, int changed) {
        this.label = label;
        this.count = count;
        this.active = active;
        this.dimmed = dimmed;
        this.compact = compact;
        this.changed = changed;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        PlaybackUtils.CountBadge(this.label, this.count, this.active, this.dimmed, this.compact, composer, q0.o_2.f0(this.changed | 1));
        return vf.b0_2.a;
    }
}
