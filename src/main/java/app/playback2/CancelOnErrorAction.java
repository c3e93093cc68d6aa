/*
 * Cancels an OkHttp call from a one-argument callback whose argument is cast to Throwable. The
 * mode fixed at construction only changes how an exception thrown by cancel is treated, and every
 * branch returns Unit.
 */
package app.playback2;

public final class CancelOnErrorAction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final okhttp3.Call job;

    public CancelOnErrorAction(okhttp3.Call job, int mode) {
        this.mode = mode;
        this.job = job;
    }

    /**
     * The owner client is not stored; this constructor fixes mode 2, which runs through the
     * default branch.
     */
    public CancelOnErrorAction(okhttp3.OkHttpClient owner, okhttp3.Call job) {
        this.mode = 2;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Modes 0 and 2 hand any throwable from cancel to ResultKt.createFailure; mode 1 lets it propagate to the
        // caller.
        switch (mode) {
            case 0: {
                // The argument is only cast, never read. A non-null value that is not a Throwable
                // throws ClassCastException before cancel runs, while null passes.
                Throwable th = (Throwable) obj;
                try {
                    job.cancel();
                } catch (Throwable th2) {
                    kotlin.ResultKt.createFailure(th2);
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
                    kotlin.ResultKt.createFailure(th2);
                }
                return unit;
            }
        }
    }
}
