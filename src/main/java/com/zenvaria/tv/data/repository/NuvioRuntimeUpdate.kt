/*
 * Holds one batch of streams; by default an update is empty, final and not failed.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

internal data class NuvioRuntimeUpdate(
        val streams: List<Stream2> = emptyList(),
        val isFinal: Boolean = true,
        val failed: Boolean = false
    )
