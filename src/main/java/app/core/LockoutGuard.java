package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.discover.BubbleSystem;

/**
 * Shared lockout state: session flag, failure counter, lock flag and locked-until time.
 */
public final class LockoutGuard {
    /**
     * 600000 ms is ten minutes.
     */
    private static final long INACTIVITY_TIMEOUT_MS = 600000L;

    public static volatile BubbleSystem currentSession;

    public static final kotlinx.coroutines.flow.MutableStateFlow isLockedState;

    public static final kotlinx.coroutines.flow.StateFlow lockedUntilFlow;

    public static volatile long lastActivityTime;

    public static final AtomicInteger failureCount;

    public static final kotlinx.coroutines.flow.MutableStateFlow lockedUntilState;

    public static final AtomicBoolean sessionActive;
    static {
        sessionActive = new AtomicBoolean(false);
        failureCount = new AtomicInteger(0);
        // lockedUntilFlow wraps lockedUntilState, so the state must be created first.
        isLockedState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        lockedUntilState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0L);
        lockedUntilFlow = new app.flow.StateFlowView(lockedUntilState);
    }

    /**
     * Whether the lock is on and {@code n} lies less than the inactivity timeout after the last activity.
     */
    public static boolean isLockedAt(final long n) {
        // False whenever the lock flag is off. With last activity at 1000, n=600999 gives true and
        // n=601000 gives false.
        return (Boolean) isLockedState.getValue() && n - LockoutGuard.lastActivityTime < LockoutGuard.INACTIVITY_TIMEOUT_MS;
    }

    public static boolean isLocked() {
        return (Boolean) isLockedState.getValue();
    }
}
