package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared lockout state: session flag, failure counter, lock flag and locked-until time.
 */
public final class LockoutGuard {
    /**
     * 600000 ms is ten minutes.
     */
    private static final long INACTIVITY_TIMEOUT_MS = 600000L;

    public static volatile LockoutSession session;

    public static final kotlinx.coroutines.flow.MutableStateFlow isLockedState;

    public static final kotlinx.coroutines.flow.StateFlow lockedUntilFlow;

    public static volatile long lastActivityTime;

    public static final AtomicInteger failureCount;

    public static final kotlinx.coroutines.flow.MutableStateFlow<Long> lockedUntilState;

    public static final AtomicBoolean sessionActive;
    static {
        sessionActive = new AtomicBoolean(false);
        failureCount = new AtomicInteger(0);
        // lockedUntilFlow wraps lockedUntilState, so the state must be created first.
        isLockedState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        lockedUntilState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0L);
        lockedUntilFlow = new app.flow.StateFlowView(lockedUntilState);
        interactionCount = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0L);
        session = new LockoutSession();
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

    /**
     * Interactions closer together than this count once (MainActivity.onUserInteraction).
     */
    private static final long INTERACTION_DEBOUNCE_MS = 1000L;

    /**
     * Elapsed-realtime of the last user interaction, 0 before any.
     */
    public static volatile long lastInteractionAt;

    /**
     * User interactions counted outside the debounce window.
     */
    public static final kotlinx.coroutines.flow.MutableStateFlow<Long> interactionCount;

    /**
     * Told of each counted user interaction; null when nobody listens.
     */
    public static volatile UserActivityListener listener;

    public interface UserActivityListener {
        void onUserActivity();
    }

    /**
     * Whether an activity of the app is still started (ActivityTracker counts them in failureCount).
     */
    public static boolean isSessionActive() {
        return sessionActive.get() || failureCount.get() > 0;
    }

    /**
     * Whether {@code now} lies inside the debounce window of the last interaction.
     */
    public static boolean isWithinDebounce(final long now) {
        final long last = lastInteractionAt;
        return last != 0L && now >= last && now - last < INTERACTION_DEBOUNCE_MS;
    }
}
