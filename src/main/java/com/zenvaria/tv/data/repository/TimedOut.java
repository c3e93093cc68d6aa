/*
 * Immutable TimeoutState that holds one boolean, late, and bases equals, hashCode and toString on
 * it.
 */
package com.zenvaria.tv.data.repository;

public final class TimedOut implements TimeoutState {
    public static final int $stable = 0;
    private final boolean late;

    public TimedOut(boolean late) {
        this.late = late;
    }

    public final boolean getLate() {
        return this.late;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedOut)) {
            return false;
        }
        TimedOut timedOut = (TimedOut) obj;
        return this.late == timedOut.late;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the hash
        // matches that of a boxed Boolean.
        return this.late ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        // Prints, for example, TimedOut(late=true).
        return "TimedOut(late=" + this.late + ")";
    }
}
