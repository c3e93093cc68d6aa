/*
 * Immutable value pairing a category with its cached row entry and two flags, with equals,
 * hashCode and toString over all four fields.
 */
package app.home;

import com.zenvaria.tv.data.model.Category;

public final class HomeCatalogRowCacheSnapshot {

    public final Category category;

    public final HomeCatalogRowCacheEntry entry;

    public final boolean expired;

    public final boolean previousIdentity;

    public HomeCatalogRowCacheSnapshot(Category category, HomeCatalogRowCacheEntry homeCatalogRowCacheEntry, boolean expired, boolean previousIdentity) {
        this.category = category;
        this.entry = homeCatalogRowCacheEntry;
        this.expired = expired;
        this.previousIdentity = previousIdentity;
    }

    public final boolean isExpired() {
        return this.expired;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeCatalogRowCacheSnapshot)) {
            return false;
        }
        HomeCatalogRowCacheSnapshot homeCatalogRowCacheSnapshot = (HomeCatalogRowCacheSnapshot) obj;
        // Both category and entry must be non-null, since equals is called on them directly.
        // Fields are checked in declaration order, and the first mismatch ends the check.
        return this.category.equals(homeCatalogRowCacheSnapshot.category) && this.entry.equals(homeCatalogRowCacheSnapshot.entry) && this.expired == homeCatalogRowCacheSnapshot.expired && this.previousIdentity == homeCatalogRowCacheSnapshot.previousIdentity;
    }

    public final int hashCode() {
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does. For example, category
        // hash 1, entry hash 2, expired true and previousIdentity false give ((2 + 31) * 31 +
        // 1231) * 31 + 1237 = 71111.
        return ((((this.entry.hashCode() + (this.category.hashCode() * 31)) * 31) + (this.expired ? 1231 : 1237)) * 31) + (this.previousIdentity ? 1231 : 1237);
    }

    public final String toString() {
        // The expired flag is printed under the label isExpired.
        return new StringBuilder("HomeCatalogRowCacheSnapshot(category=").append(this.category).append(", entry=").append(this.entry).append(", isExpired=").append(this.expired).append(", previousIdentity=").append(this.previousIdentity).append(")").toString();
    }
}
