package app.playback2;

public final class CancelOnErrorAction implements lg.Function1 {
    public final int mode;
    public final rh.j job;

    public CancelOnErrorAction(rh.j job, int mode) {
        this.mode = mode;
        this.job = job;
    }

    /**
     * This constructor always selects mode 2.
     */
    public CancelOnErrorAction(rh.f0_2 owner, rh.j job) {
        this.mode = 2;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        vf.Unit unit = vf.Unit.INSTANCE;
        // Modes 0 and 2 hand any throwable from cancel to c_2.l; mode 1 lets it propagate to the
        // caller.
        switch (mode) {
            case 0: {
                Throwable th = (Throwable) obj;
                vf.q_2 shared = SharedHolder.instance;
                try {
                    job.cancel();
                } catch (Throwable th2) {
                    androidx.leanback.transition.c_2.l(th2);
                }
                return unit;
            }
            case 1: {
                Throwable th = (Throwable) obj;
                job.cancel();
                return unit;
            }
            default: {
                Throwable th = (Throwable) obj;
                try {
                    job.cancel();
                } catch (Throwable th2) {
                    androidx.leanback.transition.c_2.l(th2);
                }
                return unit;
            }
        }
    }
}
