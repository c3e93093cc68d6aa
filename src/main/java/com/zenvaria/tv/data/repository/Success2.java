/*
 * Stateless singleton PlaybackMarker: every Success2 equals every other, and all share one fixed
 * hash code.
 */
package com.zenvaria.tv.data.repository;

public final class Success2 implements PlaybackMarker {
    public static final int $stable = 0;
    public static final Success2 INSTANCE = new Success2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Success2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1392028283;
    }

    @Override
    public final String toString() {
        // This text differs from the class name Success2.
        return "Success";
    }
}
