/*
 * Bundles per-session coroutine state: a state flow that starts with a new Snapshot, a raised flag
 * that starts false, a job, a subscriber count and a closed flag.
 */
package com.zenvaria.tv.data.repository;

/** Holds a session's state flow, raised flag, job and subscriber count. */
public final class SessionState {
    private final kotlinx.coroutines.flow.MutableStateFlow state;

    private final kotlinx.coroutines.flow.MutableStateFlow raised;

    /**
     * Public and unset until a caller assigns it; nothing in this class starts or cancels it.
     */
    public kotlinx.coroutines.Job job;

    /**
     * Changed only through setSubscribers; this class does no counting itself.
     */
    private int subscribers;

    private boolean closed;

    public SessionState() {
        this.state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new Snapshot());
        this.raised = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow getRaised() {
        return this.raised;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow getState() {
        return this.state;
    }

    public final int getSubscribers() {
        return this.subscribers;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    public final void setSubscribers(int subscribers) {
        this.subscribers = subscribers;
    }
}
