/*
 * Holds addon streams with separate raw and stop counts.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

internal data class AddonStreamBatch(
    val streams: List<Stream2>,
    val rawCount: Int,
    val stopCount: Int
) {
    constructor(streams: List<Stream2>) : this(streams, streams.size, streams.size)

    /**
     * Non-empty streams report true even when the matching count is zero.
     */
    val hasRawStreams: Boolean get() = rawCount > 0 || streams.isNotEmpty()
    val hasStopStreams: Boolean get() = stopCount > 0 || streams.isNotEmpty()
}
