/*
 * For taskKind 0, passes activeCount.h() minus one, clamped at zero, to activeCount.i. It then
 * calls ForegroundState.updateForegroundState with whether activeCount.h() is above zero, and
 * clears the SessionGuard keepAlive flag and lastSampleAt under SessionGuard.levelLock. Any other
 * kind does nothing.
 */
package app.playback2;

import app.core.ForegroundState;
import app.sync3.SessionGuard;

public final class QueueDrainTask implements q0.c0_2 {
    public final int taskKind;
    public QueueDrainTask(int taskKind) {
        this.taskKind = taskKind;
    }

    private final void prepareStub() {
    }

    private final void cleanupStub() {
    }

    @Override
    public final void a() {
        q0.y0_2 activeCount;
        switch (this.taskKind) {
            case 0:
                activeCount = DefaultSeekStep.activeCount;
                // Decrement the counter, never going below zero
                int newCount = activeCount.h() - 1;
                activeCount.i(newCount < 0 ? 0 : newCount);
                zg.h1_2 foreground = ForegroundState.foregroundFlow;
                int drainState = activeCount.h();
                ForegroundState.updateForegroundState(drainState > 0);
                // Both fields change inside one synchronized block, so other code that also locks
                // levelLock sees both changes together.
                synchronized (SessionGuard.levelLock) {
                    SessionGuard.keepAlive = false;
                    SessionGuard.lastSampleAt = 0L;
                }
                break;
            default:
                break;
        }
    }
}
