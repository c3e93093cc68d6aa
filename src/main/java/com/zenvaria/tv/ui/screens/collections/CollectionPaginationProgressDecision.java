/*
 * Immutable value holding three pagination flags. Equality, hashing and text output are all
 * derived from those flags alone, so two decisions with the same flags are interchangeable in
 * comparisons and as map keys.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionPaginationProgressDecision {
    public final boolean exposeContinuation;
    public final boolean sourceCanContinue;
    public final boolean stalledSource;

    public CollectionPaginationProgressDecision(boolean sourceCanContinue, boolean exposeContinuation, boolean stalledSource) {
        this.sourceCanContinue = sourceCanContinue;
        this.exposeContinuation = exposeContinuation;
        this.stalledSource = stalledSource;
    }

    @Override
    public final int hashCode() {
        // Each flag contributes 1231 for true or 1237 for false, as Boolean.hashCode does, and the
        // three are folded with a multiplier of 31. With all three true the result is
        // ((1231*31+1231)*31)+1231 = 1222383.
        return ((((this.sourceCanContinue ? 1231 : 1237) * 31) + (this.exposeContinuation ? 1231 : 1237)) * 31) + (this.stalledSource ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CollectionPaginationProgressDecision(sourceCanContinue=");
        sb.append(this.sourceCanContinue);
        sb.append(", exposeContinuation=");
        sb.append(this.exposeContinuation);
        sb.append(", stalledSource=");
        // The last flag and the closing ")" finish the text.
        return sb.append(this.stalledSource).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionPaginationProgressDecision)) {
            return false;
        }
        CollectionPaginationProgressDecision collectionPaginationProgressDecision = (CollectionPaginationProgressDecision) obj;
        if (this.sourceCanContinue != collectionPaginationProgressDecision.sourceCanContinue || this.exposeContinuation != collectionPaginationProgressDecision.exposeContinuation || this.stalledSource != collectionPaginationProgressDecision.stalledSource) {
            return false;
        }
        return true;
    }
}
