/*
 * Value type for a ten-year span identified only by its first year. Equality and hashing both use
 * `start` alone, and `toString` builds its text through `DatabaseUtils.appendPair`.
 */
package app.discover;

import app.database.DatabaseUtils;

public final class DiscoverDecade {
    public final int start;

    public DiscoverDecade(int start) {
        this.start = start;
    }

    public final int end() {
        // Inclusive last year of the span: a start of 1990 gives 1999.
        return this.start + 9;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscoverDecade)) {
            return false;
        }
        DiscoverDecade discoverDecade = (DiscoverDecade) obj;
        return this.start == discoverDecade.start;
    }

    @Override
    public final int hashCode() {
        // The start year itself is the hash, which matches `equals` comparing only `start`.
        return this.start;
    }

    @Override
    public final String toString() {
        return DatabaseUtils.appendPair(this.start, ")", new StringBuilder("DiscoverDecade(start="));
    }
}
