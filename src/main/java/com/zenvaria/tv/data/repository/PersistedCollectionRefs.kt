/*
 * Saved collection references with their save time in milliseconds, defaulting to empty.
 */
package com.zenvaria.tv.data.repository

data class PersistedCollectionRefs(
    val savedAtMs: Long = 0L,
    val refs: List<PersistedCollectionRef> = emptyList()
)
