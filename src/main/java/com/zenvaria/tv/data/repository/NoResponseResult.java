/*
 * Marker for a missing response. equals accepts any NoResponseResult, hashCode is a fixed constant
 * and toString returns "NoResponse", so every instance compares equal to INSTANCE.
 */
package com.zenvaria.tv.data.repository;

public final class NoResponseResult implements PlaybackMarker {
    public static final int $stable = 0;

    public static final NoResponseResult INSTANCE = new NoResponseResult();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoResponseResult)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -452913056;
    }

    public final String toString() {
        return "NoResponse";
    }
}
