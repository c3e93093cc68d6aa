/*
 * Value holder pairing a row's item list with a refresh flag, with equality, hashing and text form
 * based on both fields.
 */
package app.home;

import java.util.List;

/**
 * A row's kept items and whether the row needs a refresh.
 */
public final class KeptRow {
    /**
     * Declared as Object though the constructor only accepts a List; equals and hashCode call it
     * directly, so it must not be null.
     */
    public final Object items;
    public final boolean needsRefresh;

    public KeptRow(boolean needsRefresh, List items) {
        this.items = items;
        this.needsRefresh = needsRefresh;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof KeptRow) {
            KeptRow o = (KeptRow) other;
            return this.items.equals(o.items) && this.needsRefresh == o.needsRefresh;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Items hash times 31 plus 1231 for true or 1237 for false; an items hash of 2 with
        // needsRefresh true gives 62 + 1231 = 1293.
        int result = this.items.hashCode() * 31;
        result += this.needsRefresh ? 1231 : 1237;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("KeptRow(items=");
        sb.append(this.items);
        sb.append(", needsRefresh=");
        return sb.append(this.needsRefresh).append(")").toString();
    }
}
