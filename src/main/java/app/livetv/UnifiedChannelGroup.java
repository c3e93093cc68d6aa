/*
 * Value that pairs a CanonicalChannelKey with an ArrayList of variants. Equality and hashing
 * depend on both. The list stays mutable, so changing it after the group is used as a set element
 * or map key changes its hash.
 */
package app.livetv;

import java.util.ArrayList;

public final class UnifiedChannelGroup {
    public final CanonicalChannelKey key;
    public final ArrayList variants;

    public UnifiedChannelGroup(CanonicalChannelKey key, ArrayList variants) {
        this.key = key;
        this.variants = variants;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnifiedChannelGroup)) {
            return false;
        }
        UnifiedChannelGroup unifiedChannelGroup = (UnifiedChannelGroup) obj;
        return this.key.equals(unifiedChannelGroup.key) && this.variants.equals(unifiedChannelGroup.variants);
    }

    @Override
    public final int hashCode() {
        // Equals 31 * key.hashCode() + variants.hashCode(), combining the two fields in the usual
        // way.
        return this.variants.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LiveTvUnifiedChannelGroup(key=" + this.key + ", variants=" + this.variants + ")";
    }
}
