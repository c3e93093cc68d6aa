package util.concurrent;

public final class Waiter {

    public static final Waiter SENTINEL = new Waiter(0);

    // Field names are looked up reflectively by UnsafeSynchronizer.
    public volatile Thread a;

    public volatile Waiter b;

    /**
     * Records no thread, unlike the no-argument constructor.
     */
    public Waiter(int marker) {
    }

    public Waiter() {
        FutureState.ATOMIC_HELPER.N(this, Thread.currentThread());
    }
}
