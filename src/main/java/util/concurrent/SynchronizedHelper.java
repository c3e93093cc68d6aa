/*
 * Implements the a_2 operations on FutureState and Waiter fields with monitors instead of atomics.
 * Every compare-and-set and swap runs inside synchronized on the FutureState instance, so it is
 * atomic only against other callers that lock the same object. M and N write a Waiter's b and a
 * fields directly. f, g and h compare the current field with expected by identity and write update
 * only on a match.
 */
package util.concurrent;

import io.sentry.config.a_2;

public final class SynchronizedHelper extends a_2 {
    @Override
    public final void M(Waiter waiter, Waiter next) {
        waiter.b = next;
    }

    @Override
    public final void N(Waiter waiter, Thread thread) {
        waiter.a = thread;
    }

    @Override
    public final boolean f(FutureState abstractFuture, Listener expected, Listener update) {
        synchronized (abstractFuture) {
            if (abstractFuture.q != expected) {
                return false;
            }
            abstractFuture.q = update;
            return true;
        }
    }

    @Override
    public final boolean g(FutureState abstractFuture, Object expected, Object update) {
        synchronized (abstractFuture) {
            if (abstractFuture.p != expected) {
                return false;
            }
            abstractFuture.p = update;
            return true;
        }
    }

    @Override
    public final boolean h(FutureState abstractFuture, Waiter expected, Waiter update) {
        synchronized (abstractFuture) {
            if (abstractFuture.r != expected) {
                return false;
            }
            abstractFuture.r = update;
            return true;
        }
    }

    /**
     * Swaps q to Listener.NULL and returns the earlier value. When q already holds Listener.NULL,
     * that value is returned and no write happens. p does the same for r with Waiter.SENTINEL.
     */
    @Override
    public final Listener o(FutureState abstractFuture) {
        Listener listener = Listener.NULL;
        synchronized (abstractFuture) {
            Listener previous = abstractFuture.q;
            if (previous != listener) {
                abstractFuture.q = listener;
            }
            return previous;
        }
    }

    @Override
    public final Waiter p(FutureState abstractFuture) {
        Waiter waiter = Waiter.SENTINEL;
        synchronized (abstractFuture) {
            Waiter previous = abstractFuture.r;
            if (previous != waiter) {
                abstractFuture.r = waiter;
            }
            return previous;
        }
    }
}
