/*
 * Immutable value of three flags, hasStore, isReady and isPreparing, that compares, hashes and
 * prints field by field.
 */
package app.livetv;


public final class NavigationReadiness {
    public final boolean hasStore;

    @Override
    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does, combined with 31; for
        // example, all true gives (1231*31+1231)*31+1231 = 1222383.
        return ((hasStore ? 1231 : 1237) * 31 + (isReady ? 1231 : 1237)) * 31 + (isPreparing ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(other instanceof NavigationReadiness)) {
            return false;
        }
        NavigationReadiness navigationReadiness = (NavigationReadiness) other;
        if (hasStore != navigationReadiness.hasStore) {
            return false;
        }
        if (isReady != navigationReadiness.isReady) {
            return false;
        }
        if (isPreparing != navigationReadiness.isPreparing) {
            return false;
        }
        return true;
    }

    public NavigationReadiness(boolean hasStore, boolean isReady, boolean isPreparing) {
        this.hasStore = hasStore;
        this.isReady = isReady;
        this.isPreparing = isPreparing;
    }

    @Override
    public final String toString() {
        // The printed prefix is LiveTvNavigationReadiness rather than the class's own name.
        StringBuilder stringBuilder = new StringBuilder("LiveTvNavigationReadiness(hasStore=")
                .append(hasStore)
                .append(", isReady=")
                .append(isReady)
                .append(", isPreparing=");
        return stringBuilder.append(isPreparing).append(")").toString();
    }

    /**
     * Declared after the methods, but set in the constructor in the same way as hasStore.
     */
    public final boolean isPreparing;
    public final boolean isReady;
}
