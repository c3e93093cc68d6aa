/*
 * Holds an item count, a candidate count and a completeness flag as an immutable value, with
 * equals and hashCode both covering all three fields.
 */
package com.zenvaria.tv.data.repository;

public final class VodRawCatalogScanResult {
    public static final int $stable = 0;
    private final int itemCount;
    private final int candidateCount;
    private final boolean isComplete;

    public VodRawCatalogScanResult(int itemCount, int candidateCount, boolean isComplete) {
        this.itemCount = itemCount;
        this.candidateCount = candidateCount;
        this.isComplete = isComplete;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final boolean isComplete() {
        return this.isComplete;
    }

    @Override
    public final String toString() {
        // Delegates the first two labelled fields to RepositoryHelpers.buildWithParts, then
        // appends the flag and the closing parenthesis.
        return
                RepositoryHelpers.buildWithParts(this.itemCount, "VodRawCatalogScanResult(itemCount=", ", candidateCount=", ", isComplete=", this.candidateCount)
                .append(this.isComplete).append(")").toString();
    }

    @Override
    public final int hashCode() {
        // Example: itemCount 2, candidateCount 5 and isComplete true give ((2 * 31) + 5) * 31 +
        // 1231 = 3308, where 1231 is Boolean.hashCode(true).
        return (((Integer.hashCode(this.itemCount) * 31) + Integer.hashCode(this.candidateCount)) * 31) + Boolean.hashCode(this.isComplete);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An object of another class, or null, is unequal; otherwise all three fields must match.
        if (!(obj instanceof VodRawCatalogScanResult)) {
            return false;
        }
        VodRawCatalogScanResult vodRawCatalogScanResult = (VodRawCatalogScanResult) obj;
        if (this.itemCount != vodRawCatalogScanResult.itemCount) {
            return false;
        }
        return this.candidateCount == vodRawCatalogScanResult.candidateCount && this.isComplete == vodRawCatalogScanResult.isComplete;
    }
}
