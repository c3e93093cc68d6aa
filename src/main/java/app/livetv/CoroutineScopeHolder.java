package app.livetv;

/**
 * AutoCloseable, so it works with try-with-resources. Closing it cancels only this holder's job.
 */
public final class CoroutineScopeHolder implements AutoCloseable {
    public final kotlinx.coroutines.JobImpl job;
    public final kotlinx.coroutines.CoroutineScope scope;

    public CoroutineScopeHolder(kotlinx.coroutines.CoroutineScope coroutineScope) {
        // Child job of the parent scope's job, so closing this holder cancels only its own work.
        kotlinx.coroutines.Job element = coroutineScope.getCoroutineContext().get(kotlinx.coroutines.Job.Key);
        this.job = new kotlinx.coroutines.JobImpl(element);
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(coroutineScope.getCoroutineContext().plus(this.job));
    }

    public final boolean isActive() {
        return this.job.isActive();
    }

    @Override
    public final void close() {
        // The cancellation is given no cause.
        this.job.cancel(null);
    }
}
