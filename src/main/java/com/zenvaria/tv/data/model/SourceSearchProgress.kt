/*
 * Tracks one source's fetch state and item count during a search.
 */
package com.zenvaria.tv.data.model

data class SourceSearchProgress(
    val id: String,
    val name: String,
    val kind: ListSourceType,
    val status: FetchState = FetchState.LOADING,
    val count: Int = 0
) {
    val isLate: Boolean get() = status == FetchState.LATE
    /**
     * A LATE status counts as both late and pending, while TIMED_OUT and UNAVAILABLE are the
     * failed states.
     */
    val isPending: Boolean
        get() = status == FetchState.LOADING || status == FetchState.QUEUED || isLate
    val isFailed: Boolean
        get() = status == FetchState.TIMED_OUT || status == FetchState.UNAVAILABLE
}
