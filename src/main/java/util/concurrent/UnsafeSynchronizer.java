/*
 * Implements the a_2 operations through sun.misc.Unsafe, using field offsets computed once in the
 * static block. The compare-and-set methods delegate to the three Unsafe CAS helpers. o and p
 * build their swaps as read-then-CAS loops on top of f and h.
 */
package util.concurrent;

import io.sentry.config.a_2;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeSynchronizer extends a_2 {

    public static final Unsafe UNSAFE;

    public static final long WAITERS_OFFSET;

    public static final long LISTENERS_OFFSET;

    public static final long VALUE_OFFSET;

    public static final long WAITER_THREAD_OFFSET;

    public static final long WAITER_NEXT_OFFSET;

    static {
        // Unsafe.getUnsafe may throw SecurityException for application callers. The fallback then
        // reads the instance reflectively through UnsafeFetcher under doPrivileged; if that fails
        // too, class initialisation fails.
        Unsafe unsafe;
        try {
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException securityException) {
            try {
                unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeFetcher());
            } catch (PrivilegedActionException actionException) {
                throw new RuntimeException("Could not initialize intrinsics", actionException.getCause());
            }
        }
        // Offsets are looked up by the literal field names r, q and p of FutureState and a and b
        // of Waiter. Renaming any of those fields makes initialisation fail with a
        // RuntimeException.
        try {
            WAITERS_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("r"));
            LISTENERS_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("q"));
            VALUE_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("p"));
            WAITER_THREAD_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("a"));
            WAITER_NEXT_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("b"));
            UNSAFE = unsafe;
        } catch (NoSuchFieldException fieldException) {
            throw new RuntimeException(fieldException);
        }
    }

    /**
     * M and N are plain putObject writes at their offsets, with no compare.
     */
    @Override
    public final void M(Waiter waiter, Waiter next) {
        UNSAFE.putObject(waiter, WAITER_NEXT_OFFSET, next);
    }

    @Override
    public final void N(Waiter waiter, Thread thread) {
        UNSAFE.putObject(waiter, WAITER_THREAD_OFFSET, thread);
    }

    @Override
    public final boolean f(FutureState abstractFuture, Listener expected, Listener update) {
        return UnsafeListenerCas.compareAndSetListener(UNSAFE, abstractFuture, LISTENERS_OFFSET, expected, update);
    }

    @Override
    public final boolean g(FutureState abstractFuture, Object expected, Object update) {
        return UnsafeValueCas.compareAndSetValue(UNSAFE, abstractFuture, VALUE_OFFSET, expected, update);
    }

    @Override
    public final boolean h(FutureState abstractFuture, Waiter expected, Waiter update) {
        return UnsafeWaiterCas.compareAndSetWaiter(UNSAFE, abstractFuture, WAITERS_OFFSET, expected, update);
    }

    @Override
    public final Listener o(FutureState abstractFuture) {
        // Reads q and returns it at once if it already is Listener.NULL. Otherwise it tries to
        // swap q to that marker through f and rereads on failure, so the value returned is the one
        // actually replaced. p repeats this for r with Waiter.SENTINEL.
        Listener listener;
        Listener marker = Listener.NULL;
        do {
            listener = abstractFuture.q;
            if (marker == listener) {
                return listener;
            }
        } while (!f(abstractFuture, listener, marker));
        return listener;
    }

    @Override
    public final Waiter p(FutureState abstractFuture) {
        Waiter waiter;
        Waiter marker = Waiter.SENTINEL;
        do {
            waiter = abstractFuture.r;
            if (marker == waiter) {
                return waiter;
            }
        } while (!h(abstractFuture, waiter, marker));
        return waiter;
    }
}
