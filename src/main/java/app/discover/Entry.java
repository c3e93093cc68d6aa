/*
 * Pairs a `SearchCacheSnapshot` with the millisecond time it was saved. `equals`, `hashCode` and
 * `toString` all cover both fields.
 */
package app.discover;


public final class Entry {
    public final SearchCacheSnapshot value;
    public final long savedAtMs;

    public Entry(SearchCacheSnapshot value, long savedAtMs) {
        this.value = value;
        this.savedAtMs = savedAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Entry)) return false;
        Entry entry = (Entry) obj;
        // `value` must be non-null here; a null `value` makes `equals` throw, and `hashCode` as
        // well.
        return this.value.equals(entry.value) && this.savedAtMs == entry.savedAtMs;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier, so entries with the same
        // snapshot but different save times hash apart.
        return (this.value.hashCode() * 31) + Long.hashCode(this.savedAtMs);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Entry(value=").append(this.value).append(", savedAtMs=").append(this.savedAtMs).append(")").toString();
    }
}
