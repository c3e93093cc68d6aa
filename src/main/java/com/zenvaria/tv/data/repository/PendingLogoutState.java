/*
 * Singleton CatalogStatus value. Any PendingLogoutState equals any other, hashCode is a fixed
 * constant and toString gives "PendingLogout".
 */
package com.zenvaria.tv.data.repository;

public final class PendingLogoutState implements CatalogStatus {
    public static final int $stable = 0;
    public static final PendingLogoutState INSTANCE = new PendingLogoutState();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PendingLogoutState;
    }

    public final int hashCode() {
        // A constant hash keeps hashing consistent with equals, which treats all instances as
        // equal.
        return 864742901;
    }

    public final String toString() {
        return "PendingLogout";
    }
}
