/*
 * Immutable value describing one retry: the page, the retry number, the HTTP status code and the
 * delay in milliseconds. Equality, hashing and text output use all four fields, so two events
 * built from the same numbers are interchangeable as map keys or set members.
 */
package com.zenvaria.tv.data.repository;

public final class TraktWatchedRetryEvent {
    public static final int $stable = 0;
    private final int page;
    private final int retryNumber;
    private final int httpCode;
    private final long delayMs;

    public TraktWatchedRetryEvent(int page, int retryNumber, int httpCode, long delayMs) {
        this.page = page;
        this.retryNumber = retryNumber;
        this.httpCode = httpCode;
        this.delayMs = delayMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TraktWatchedRetryEvent)) {
            return false;
        }
        TraktWatchedRetryEvent traktWatchedRetryEvent = (TraktWatchedRetryEvent) obj;
        return this.page == traktWatchedRetryEvent.page && this.retryNumber == traktWatchedRetryEvent.retryNumber && this.httpCode == traktWatchedRetryEvent.httpCode && this.delayMs == traktWatchedRetryEvent.delayMs;
    }

    /**
     * Example: page 1, retryNumber 2, httpCode 500 gives ((1×31+2)×31+500)×31 = 47213. With
     * delayMs 1000 the result is 48213.
     */
    public final int hashCode() {
        int hash = ((((this.page * 31) + this.retryNumber) * 31) + this.httpCode) * 31;
        long delayMs = this.delayMs;
        // delayMs is folded by xoring its upper and lower 32 bits, matching Long.hashCode.
        return hash + ((int) (delayMs ^ (delayMs >>> 32)));
    }

    public final String toString() {
        int page = this.page;
        int retryNumber = this.retryNumber;
        int httpCode = this.httpCode;
        long delayMs = this.delayMs;
        // buildWithParts receives page, retryNumber and the first three labels. httpCode, the
        // delay label, delayMs and the closing parenthesis are appended afterwards in that order.
        StringBuilder sbBuildWithParts = RepositoryHelpers.buildWithParts(page, "TraktWatchedRetryEvent(page=", ", retryNumber=", ", httpCode=", retryNumber);
        sbBuildWithParts.append(httpCode);
        sbBuildWithParts.append(", delayMs=");
        sbBuildWithParts.append(delayMs);
        sbBuildWithParts.append(")");
        return sbBuildWithParts.toString();
    }
}
