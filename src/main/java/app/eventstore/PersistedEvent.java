/*
 * Immutable record that pairs a stored row id with its transport context and event, and compares
 * equal on all three. hashCode folds the long id into an int and mixes in the two object hashes
 * with the 1000003 multiplier, covering the same fields that equals checks.
 */
package app.eventstore;

public final class PersistedEvent {
    public final long id;
    public final com.google.android.datatransport.runtime.TransportContext transportContext;
    public final com.google.android.datatransport.runtime.EventInternal event;

    public PersistedEvent(long id, com.google.android.datatransport.runtime.TransportContext transportContext, com.google.android.datatransport.runtime.EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof PersistedEvent) {
            object = (PersistedEvent)object;
            // transportContext and event are dereferenced without null checks, so both must be
            // non-null for equals and hashCode to work.
            if (this.id == ((PersistedEvent)object).id && this.transportContext.equals(((PersistedEvent)object).transportContext) && this.event.equals(((PersistedEvent)object).event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        int hash = ((int)(id ^ id >>> 32) ^ 1000003) * 1000003;
        return (hash ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
