/*
 * One-argument callback that takes a Long and hands it on by mode: mode 0 calls i on target.s, and
 * any other mode calls i on target.r.
 */
package app.livetv;

public final class LongCallback implements lg.d_2 {
    public final int mode;
    public final q8.i_2 target;

    public LongCallback(q8.i_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object b(Object o) {
        int mode = this.mode;
        Long l = (Long) o;

        switch (mode) {
            case 0: {
                // Unboxing throws NullPointerException when the argument is null.
                long longValue = l;
                ((q0.z0_2) target.s).i(longValue);
                return vf.b0_2.a;
            }
            default: {
                long longValue = l;
                ((q0.z0_2) target.r).i(longValue);
                return vf.b0_2.a;
            }
        }
    }
}
