/*
 * Delivers a progress percent to the scheduler's main thread only if its token still matches the
 * scheduler's pendingTimestamp, so an action superseded by a newer token does nothing.
 */
package app.playback2;

public final class ReportProgressAction implements lg.a_2 {
    public final int $percent;
    public final ProgressSaveScheduler this$0;
    public final long token;

    public ReportProgressAction(ProgressSaveScheduler scheduler, int percent, long token) {
        this.this$0 = scheduler;
        this.$percent = percent;
        this.token = token;
    }

    @Override
    public final Object d() {
        ProgressSaveScheduler scheduler = this.this$0;
        int percent = this.$percent;
        long token = this.token;
        boolean isCurrent = false;
        synchronized (scheduler.lock) {
            // Example: token 5 against a pendingTimestamp of 6 drops the percent. submitPosition
            // runs after the lock is released.
            if (token == scheduler.pendingTimestamp) {
                isCurrent = true;
            }
        }
        if (isCurrent) {
            scheduler.mainThread.submitPosition(percent);
        }
        return vf.b0_2.a;
    }
}
