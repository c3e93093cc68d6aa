/*
 * Marks a fetch as failed and records whether the network caused it; equality, hashing and
 * toString depend only on that flag.
 */
package app.home;

public final class Failed implements FetchResult {
    public final boolean networkFailure;

    public Failed(final boolean networkFailure) {
        this.networkFailure = networkFailure;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Failed)) {
            return false;
        }
        final Failed failed = (Failed) o;
        return this.networkFailure == failed.networkFailure;
    }

    @Override
    public final int hashCode() {
        // These are the values Boolean.hashCode returns for true and false, so equal instances
        // hash alike.
        if (this.networkFailure) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Failed(networkFailure=");
        sb.append(this.networkFailure);
        sb.append(")");
        return sb.toString();
    }
}
