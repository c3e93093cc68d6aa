package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceCheckMode

/** Bundles the result of one availability resolution. */
internal data class ResolvedDecision(
    val mode: SourceCheckMode,
    private val states: Map<String, String>,
    val indexState: PrepareState,
    val unknownCount: Int
) {
    /** Whether a source (by key) survives the given [mode]. */
    fun isAllowed(key: String): Boolean = when (mode) {
        SourceCheckMode.DISABLED -> true
        // A key missing from states passes here but fails under CONFIRMED_ONLY.
        SourceCheckMode.INCLUDE_UNKNOWN -> states[key] != "UNAVAILABLE"
        SourceCheckMode.CONFIRMED_ONLY -> states[key] == "AVAILABLE"
    }

    fun getState(key: String): String? = states[key]
}
