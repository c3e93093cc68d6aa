package app.livetv;

/**
 * AutoCloseable, so it works with try-with-resources. Closing it cancels only this holder's job.
 */
public final class CoroutineScopeHolder implements AutoCloseable {
    public final wg.v1_2 job;
    public final bh.e_2 scope;

    public CoroutineScopeHolder(wg.a0_2 coroutineScope) {
        // Child job of the parent scope's job, so closing this holder cancels only its own work.
        wg.d1_2 element = (wg.d1_2) coroutineScope.getCoroutineContext().A(wg.y_2.q);
        this.job = new wg.v1_2(element);
        this.scope = wg.b0_2.a(coroutineScope.getCoroutineContext().k(this.job));
    }

    public final boolean isActive() {
        return this.job.c();
    }

    @Override
    public final void close() {
        // The cancellation is given no cause.
        this.job.g(null);
    }
}
