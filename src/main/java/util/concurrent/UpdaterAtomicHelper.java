/*
 * Implements the a_2 operations with AtomicReferenceFieldUpdater objects passed to the
 * constructor: thread and next updaters for Waiter, and waiters, listeners and value updaters for
 * FutureState. M and N use lazySet, an ordered write that other threads may see late, and o and p
 * use getAndSet. Each updater must be built for its matching field, since each method uses only
 * its own updater.
 */
package util.concurrent;

import io.sentry.config.a_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends a_2 {

    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;

    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;

    public final AtomicReferenceFieldUpdater<FutureState, Waiter> waitersUpdater;

    public final AtomicReferenceFieldUpdater<FutureState, Listener> listenersUpdater;

    public final AtomicReferenceFieldUpdater<FutureState, Object> valueUpdater;

    /**
     * Stores the five updaters as given; none is checked for null here.
     */
    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater, AtomicReferenceFieldUpdater<FutureState, Waiter> waitersUpdater, AtomicReferenceFieldUpdater<FutureState, Listener> listenersUpdater, AtomicReferenceFieldUpdater<FutureState, Object> valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void M(Waiter waiter, Waiter next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void N(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean f(FutureState abstractFuture, Listener expected, Listener update) {
        // Retries compareAndSet while the field still reads expected, so a false return means the
        // field held some other value. g and h use the same loop for the value and waiters fields.
        AtomicReferenceFieldUpdater<FutureState, Listener> updater;
        do {
            updater = this.listenersUpdater;
            if (updater.compareAndSet(abstractFuture, expected, update)) {
                return true;
            }
        } while (updater.get(abstractFuture) == expected);
        return false;
    }

    @Override
    public final boolean g(FutureState abstractFuture, Object expected, Object update) {
        AtomicReferenceFieldUpdater<FutureState, Object> updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(abstractFuture, expected, update)) {
                return true;
            }
        } while (updater.get(abstractFuture) == expected);
        return false;
    }

    @Override
    public final boolean h(FutureState abstractFuture, Waiter expected, Waiter update) {
        AtomicReferenceFieldUpdater<FutureState, Waiter> updater;
        do {
            updater = this.waitersUpdater;
            if (updater.compareAndSet(abstractFuture, expected, update)) {
                return true;
            }
        } while (updater.get(abstractFuture) == expected);
        return false;
    }

    @Override
    public final Listener o(FutureState abstractFuture) {
        // getAndSet writes Listener.NULL even when it is already there, and returns the previous
        // value. p does the same with Waiter.SENTINEL.
        Listener listener = Listener.NULL;
        return this.listenersUpdater.getAndSet(abstractFuture, listener);
    }

    @Override
    public final Waiter p(FutureState abstractFuture) {
        return this.waitersUpdater.getAndSet(abstractFuture, Waiter.SENTINEL);
    }
}
