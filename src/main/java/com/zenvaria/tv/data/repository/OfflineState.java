/*
 * One shared instance of a SyncMarker carrying no data; any two OfflineState objects are equal,
 * share one fixed hash code and print as "Offline".
 */
package com.zenvaria.tv.data.repository;

public final class OfflineState implements SyncMarker {
    public static final int $stable = 0;
    public static final OfflineState INSTANCE = new OfflineState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof OfflineState;
    }

    @Override
    public final int hashCode() {
        // A fixed hash code stays consistent with equals, since every instance is equal to every
        // other.
        return 261209627;
    }

    @Override
    public final String toString() {
        return "Offline";
    }
}
