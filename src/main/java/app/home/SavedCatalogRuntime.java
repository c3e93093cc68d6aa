/*
 * Pairs an ordered list with a map keyed by id; equals, hashCode and toString each use both
 * fields.
 */
package app.home;

import java.util.List;
import java.util.Map;

public final class SavedCatalogRuntime {
    public final List ordered;
    /**
     * Declared as Object, although the only constructor accepts a Map.
     */
    public final Object byId;

    public SavedCatalogRuntime(List ordered, Map byId) {
        this.ordered = ordered;
        this.byId = byId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof SavedCatalogRuntime)) {
            return false;
        }
        else {
            SavedCatalogRuntime otherRuntime = (SavedCatalogRuntime)other;
            List otherOrdered = otherRuntime.ordered;
            // Both fields must be non-null, since equals calls equals on each of them.
            if (this.ordered.equals(otherOrdered) && this.byId.equals(otherRuntime.byId)) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.ordered.hashCode();
        // Example: an ordered hash of 2 and a byId hash of 5 give 2*31+5 = 67, and larger values
        // wrap as int arithmetic.
        result *= 31;
        int byIdHash = this.byId.hashCode();
        return result + byIdHash;
    }

    @Override
    public final String toString() {
        return "SavedCatalogRuntime(ordered=" + this.ordered + ", byId=" + this.byId + ")";
    }
}
