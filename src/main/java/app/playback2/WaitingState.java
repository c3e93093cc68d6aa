/*
 * Holds the PlaybackState that caused a wait, as a PlaybackWaitState. equals, hashCode and
 * toString all derive from that one cause.
 */
package app.playback2;

public final class WaitingState implements PlaybackWaitState {
    public final PlaybackState cause;

    public WaitingState(PlaybackState cause) {
        this.cause = cause;
    }

    public final PlaybackState getCause() {
        return cause;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WaitingState)) {
            return false;
        }
        WaitingState other = (WaitingState) o;
        // Causes are compared by reference, so two distinct cause objects make unequal states even
        // if they are equal by value.
        return cause == other.cause;
    }

    @Override
    public final int hashCode() {
        // A null cause makes this throw NullPointerException, although equals and toString accept
        // it.
        return cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Waiting(cause=" + cause + ")";
    }
}
