/*
 * Sets the running thread's priority, then runs the wrapped task. Kind 0 uses 10, a lower
 * priority, and any other kind uses -4, a higher one. The setting is not restored afterwards.
 */
package app.thumbnail;

import android.os.Process;

public final class PriorityRunnable implements Runnable {

    public final int kind;
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable, int kind) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Process.setThreadPriority(10);
                this.runnable.run();
                return;
            default:
                Process.setThreadPriority(-4);
                this.runnable.run();
                return;
        }
    }
}
