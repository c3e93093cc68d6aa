/*
 * Immutable value of three counters, active, waiting and late, compared field by field; the
 * no-argument constructor gives all zeros.
 */
package com.zenvaria.tv.data.repository;

public final class SourceQueryState {
    public static final int $stable = 0;
    private final int active;
    private final int waiting;
    private final int late;

    public SourceQueryState() {
        this(0, 0, 0);
    }

    @Override
    public final String toString() {
        return "SourceQueryState(active=" + active + ", waiting=" + waiting + ", late=" + late + ")";
    }

    public SourceQueryState(int active, int waiting, int late) {
        this.active = active;
        this.waiting = waiting;
        this.late = late;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SourceQueryState)) {
            return false;
        }
        SourceQueryState other = (SourceQueryState) o;
        // Equality needs all three counters to match, so equal states always produce the same
        // hash.
        if (active != other.active) {
            return false;
        }
        if (waiting != other.waiting) {
            return false;
        }
        return late == other.late;
    }

    @Override
    public final int hashCode() {
        // Example: active 1, waiting 2, late 3 gives (1*31+2)*31+3 = 1026.
        return (active * 31 + waiting) * 31 + late;
    }
}
