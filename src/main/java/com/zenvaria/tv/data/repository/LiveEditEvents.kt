/*
 * Holds live-edit constants and turns events into distinct keys.
 */
package com.zenvaria.tv.data.repository

const val ACCOUNT_REFRESH_RETRY_MS = 30_000L
const val LIVE_EDITS_EVENT_TYPE = "live_edits_changed"

/**
 * Events whose parseLiveEditKey gives null or a blank key are dropped, and collecting into a set
 * removes duplicates.
 */
fun toDistinctEventSet(events: List<Any>): Set<Any> {
    return events.asSequence()
        .flatMap { event -> event.parseLiveEditKey()?.let(::listOf) ?: emptyList() }
        .filter { key -> key.toString().isNotBlank() }
        .toMutableSet()
}
