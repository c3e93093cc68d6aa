/*
 * PlaybackWaitState that records which StallReason led to a reconnect. Equality, hash and text all
 * derive from that single reason.
 */
package app.playback2;

public final class ReconnectEvent implements PlaybackWaitState {
    public final StallReason reason;

    public ReconnectEvent(StallReason stallReason) {
        this.reason = stallReason;
    }

    public final StallReason getReason() {
        return this.reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Reasons are compared with ==, so two events are equal only when they hold the same
        // reason instance.
        return (obj instanceof ReconnectEvent) && this.reason == ((ReconnectEvent) obj).reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Reconnect(reason=" + this.reason + ")";
    }
}
