/*
 * Immutable value of three longs (an id, a session start time and a sequence). Equality, hashing
 * and text are all built from the three fields, so two checkpoints match only when every field
 * matches.
 */
package app.sync2;


public final class PendingCheckpoint {
    public final long id;
    public final long sessionStartedAt;
    public final long sequence;

    public PendingCheckpoint(long id, long sessionStartedAt, long sequence) {
        this.id = id;
        this.sessionStartedAt = sessionStartedAt;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PendingCheckpoint)) {
            return false;
        }
        PendingCheckpoint other = (PendingCheckpoint) o;
        long id = other.id;
        if (this.id != id) {
            return false;
        }
        if (sessionStartedAt != other.sessionStartedAt) {
            return false;
        }
        return sequence == other.sequence;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long sessionStartedAt = this.sessionStartedAt;
        long sequence = this.sequence;
        // Each long is folded to an int by XORing its high and low halves, then combined as (a*31
        // + b)*31 + c; for example id=1, sessionStartedAt=0, sequence=2 gives (1*31+0)*31+2 = 963.
        return ((int) (id ^ id >>> 32) * 31 + (int) (sessionStartedAt ^ sessionStartedAt >>> 32)) * 31 + (int) (sequence >>> 32 ^ sequence);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PendingCheckpoint(id=").append(id).append(", sessionStartedAt=")
                .append(sessionStartedAt).append(", sequence=");
        return builder.append(sequence).append(")").toString();
    }
}
