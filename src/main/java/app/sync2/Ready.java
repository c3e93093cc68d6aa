/*
 * Sync mode carrying a single flag, fromCache; two instances are equal exactly when their flags
 * match.
 */
package app.sync2;


public final class Ready implements SyncMode {
    public final boolean fromCache;

    public Ready(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Ready) {
                Ready other = (Ready) o;
                if (fromCache == other.fromCache) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so this hash
        // agrees with the flag's own hash.
        if (fromCache) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Ready(fromCache=").append(fromCache).append(")").toString();
    }
}
