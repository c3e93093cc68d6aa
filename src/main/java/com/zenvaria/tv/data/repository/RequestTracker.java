/*
 * Two volatile fields let threads share whether any answer had items and a request count;
 * answeredWithItems can only be set true, never reset.
 */
package com.zenvaria.tv.data.repository;

public final class RequestTracker {
    private volatile boolean answeredWithItems;
    private volatile int requests;

    public final boolean isAnsweredWithItems() {
        return this.answeredWithItems;
    }

    public final int getRequests() {
        return this.requests;
    }

    public final void markAnsweredWithItems() {
        this.answeredWithItems = true;
    }

    public final void setRequests(int requests) {
        this.requests = requests;
    }
}
