/*
 * Immutable value holding a list of categories and an expiry time in milliseconds, compared and
 * hashed by both.
 */
package app.home;

import java.util.ArrayList;

public final class HomeCategoriesCacheSnapshot {

    public final ArrayList categories;

    public final long expiresAtMs;

    public HomeCategoriesCacheSnapshot(ArrayList arrayList, long expiresAtMs) {
        // Keeps the caller's list reference, so later changes to that list also change what equals
        // and hashCode see here.
        this.categories = arrayList;
        this.expiresAtMs = expiresAtMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeCategoriesCacheSnapshot)) {
            return false;
        }
        HomeCategoriesCacheSnapshot homeCategoriesCacheSnapshot = (HomeCategoriesCacheSnapshot) obj;
        // ArrayList.equals compares element by element in order, so the same categories in a
        // different order do not match.
        return this.categories.equals(homeCategoriesCacheSnapshot.categories) && this.expiresAtMs == homeCategoriesCacheSnapshot.expiresAtMs;
    }

    public final int hashCode() {
        int iHashCode = this.categories.hashCode() * 31;
        long j = this.expiresAtMs;
        // Folds the long the way Long.hashCode does. For 4294967301, that is 2^32 + 5, the high
        // word 1 is XORed into the low word 5, giving 4.
        return iHashCode + ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder("HomeCategoriesCacheSnapshot(categories=");
        sb2.append(this.categories);
        sb2.append(", expiresAtMs=");
        return sb2.append(this.expiresAtMs).append(")").toString();
    }
}
