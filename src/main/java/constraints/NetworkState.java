/*
 * Immutable value holding four network booleans, with equality, hashing and text derived from all
 * four. equals compares every flag, and hashCode combines them base 31 so each of the 16
 * combinations gets a distinct hash.
 */
package constraints;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState that = (NetworkState) other;
        // Two states are equal only if all four flags match; the order of comparison does not
        // affect the outcome.
        return this.isConnected == that.isConnected
                && this.isValidated == that.isValidated
                && this.isMetered == that.isMetered
                && this.isNotRoaming == that.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 0 or 1 in a base-31 polynomial in field order, e.g. all false gives
        // 0, only isNotRoaming gives 1, and all true gives ((1·31+1)·31+1)·31+1 = 30784.
        return ((((((this.isConnected ? 1 : 0) * 31) + (this.isValidated ? 1 : 0)) * 31) +
                (this.isMetered ? 1 : 0)) * 31) +
                (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Lists the flags in field order, e.g. NetworkState(isConnected=true, isValidated=false,
        // isMetered=false, isNotRoaming=true).
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated
                + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}
