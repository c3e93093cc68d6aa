/*
 * Bundles a state string with its signatures, index state and save time.
 */
package com.zenvaria.tv.data.repository

internal data class CachedState(
    val state: String,
    val configurationSignature: String,
    val indexState: PrepareState,
    val stateSignature: String,
    val savedAtMs: Long
)
