package app.playback2;

import app.core.ForegroundState;
import app.sync3.SessionGuard;

public final class QueueDrainTask implements androidx.compose.runtime.DisposableEffectResult {
    public final int taskKind;
    public QueueDrainTask(int taskKind) {
        this.taskKind = taskKind;
    }

    private final void prepareStub() {
    }

    private final void cleanupStub() {
    }

    @Override
    public final void dispose() {
        androidx.compose.runtime.MutableIntState activeCount;
        switch (this.taskKind) {
            case 0:
                // Only kind 0 does any work; every other kind returns without effect.
                activeCount = DefaultSeekStep.activeCount;
                // Decrement the counter, never going below zero
                int newCount = activeCount.getIntValue() - 1;
                activeCount.setIntValue(newCount < 0 ? 0 : newCount);
                kotlinx.coroutines.flow.MutableStateFlow foreground = ForegroundState.foregroundFlow;
                int drainState = activeCount.getIntValue();
                // Foreground stays on only while the count after decrementing is above zero; for
                // example, 1 becomes 0 and turns it off.
                ForegroundState.updateForegroundState(drainState > 0);
                // Both SessionGuard fields are reset together under levelLock, so no reader sees
                // one reset without the other.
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
