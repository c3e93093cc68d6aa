package app.discover;

import java.util.Map;
import java.util.Set;

// Paging state of the browse grid: the next-page cursors and the set of
// lists that have ended.
public final class GridCursors {
    /**
     * Typed Object, but only a Map comes in. equals, hashCode and toString dereference both
     * fields, so neither may be null.
     */
    public final Object nextPage;
    public final Set ended;

    public GridCursors(Map nextPage, Set endedList) {
        this.nextPage = nextPage;
        this.ended = endedList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GridCursors)) return false;
        return this.nextPage.equals(((GridCursors) other).nextPage) && ended.equals(((GridCursors) other).ended);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields equals compares, so equal cursors hash equally.
        return (this.nextPage.hashCode() * 31) + ended.hashCode();
    }

    @Override
    public final String toString() {
        return "GridCursors(nextPage=" + nextPage + ", ended=" + ended + ')';
    }
}
