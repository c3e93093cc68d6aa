/*
 * Holds a string key with a list of filters. Equality, hashing and text form all come from both
 * fields, so two rows whose keys are equal and whose lists hold equal elements in the same order
 * compare equal.
 */
package app.discover;

import java.util.ArrayList;
import java.util.List;

public final class DiscoverQuickFilterRow {
    public final String key;
    public final ArrayList filters;

    public DiscoverQuickFilterRow(final String key, final ArrayList filters) {
        super();
        this.key = key;
        this.filters = filters;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * row's equality and hash.
     */
    public final List getFilters() {
        return this.filters;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscoverQuickFilterRow)) {
            return false;
        }
        final DiscoverQuickFilterRow row = (DiscoverQuickFilterRow) other;
        // Both fields are dereferenced without a null check, so a row with a null key or list
        // throws NullPointerException here and in hashCode.
        return this.key.equals(row.key) && this.filters.equals(row.filters);
    }

    @Override
    public final int hashCode() {
        int result = this.key.hashCode();
        return 31 * result + this.filters.hashCode();
    }

    @Override
    public final String toString() {
        return "DiscoverQuickFilterRow(key=" + this.key + ", filters=" + this.filters + ")";
    }
}
