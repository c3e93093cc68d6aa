/*
 * Immutable holder for a value, a completion flag and an optional error.
 */
package com.zenvaria.tv.data.repository

data class Snapshot(
    val value: Any? = null,
    val complete: Boolean = false,
    val error: Throwable? = null,
)
