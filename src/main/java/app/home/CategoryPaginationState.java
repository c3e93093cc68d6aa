/*
 * Holds the paging progress of one category row: how many items are loaded, whether more may
 * follow and whether a load is running. Equality and hashing compare all three fields, and
 * toString prints them in that order.
 */
package app.home;

public final class CategoryPaginationState {
    public int loadedCount;
    public boolean hasMore;
    public boolean isLoading;

    // Bit 0 of the mask selects the default loadedCount, bit 1 the default hasMore.
    public CategoryPaginationState(int loadedCount, final int n, boolean hasMore) {
        // For example, mask 3 with arguments (7, 3, false) yields loadedCount 0 and hasMore true
        // whatever was passed, while mask 0 keeps both arguments as given.
        if ((n & 0x1) != 0) {
            loadedCount = 0;
        }
        if ((n & 0x2) != 0) {
            hasMore = true;
        }
        this.loadedCount = loadedCount;
        this.hasMore = hasMore;
        // isLoading is not a constructor argument, so every new state starts with no load running.
        this.isLoading = false;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryPaginationState)) {
            return false;
        }
        final CategoryPaginationState categoryPaginationState = (CategoryPaginationState) o;
        return (this.loadedCount == categoryPaginationState.loadedCount) && this.hasMore == categoryPaginationState.hasMore && this.isLoading == categoryPaginationState.isLoading;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false; for (5, true, false)
        // the hash is (5*31+1231)*31+1237 = 44203.
        return (this.loadedCount * 31 + (this.hasMore ? 1231 : 1237)) * 31 + (this.isLoading ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("CategoryPaginationState(loadedCount=");
        sb.append(this.loadedCount);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", isLoading=");
        return sb.append(this.isLoading).append(")").toString();
    }
}
