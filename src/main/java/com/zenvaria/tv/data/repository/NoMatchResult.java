/*
 * Provides a single shared marker value that prints as "NoMatch" and counts as equal to any
 * NoMatchResult instance.
 */
package com.zenvaria.tv.data.repository;

public final class NoMatchResult implements RepositoryMarker {
    public static final int $stable = 0;
    public static final NoMatchResult INSTANCE = new NoMatchResult();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Reached only when other is not the same reference; any other NoMatchResult instance
        // still counts as equal.
        if (!(other instanceof NoMatchResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed constant keeps the hash the same for every instance, which matches equals
        // treating all instances as equal.
        return -1034661662;
    }

    @Override
    public final String toString() {
        return "NoMatch";
    }
}
