/*
 * Marker for a failed result. equals accepts any FailedResult2, hashCode is a fixed constant and
 * toString returns "Failed", so any two instances compare equal and INSTANCE can stand for all of
 * them.
 */
package com.zenvaria.tv.data.repository;

public final class FailedResult2 implements ResultMarker {
    public static final int $stable = 0;

    public static final FailedResult2 INSTANCE = new FailedResult2();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailedResult2)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 2064586189;
    }

    public final String toString() {
        return "Failed";
    }
}
