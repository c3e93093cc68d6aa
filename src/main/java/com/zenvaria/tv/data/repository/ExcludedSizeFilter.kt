package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

internal object ExcludedSizeFilter {
    const val MAX_EXCLUDED_BYTES: Long = 20_000_000L

    // Uses the metadata size when positive, else the stream's own size when it may be shown.
    @JvmStatic
    fun isWithinSizeLimit(source: Stream2): Boolean {
        // A zero or negative size counts as unknown, and an unknown size never passes the limit.
        val prettySize = source.meta()
            ?.sizeBytes
            ?.takeIf { bytes -> bytes > 0L }
            ?: source.sizeBytes?.takeIf { source.prettySizeVisible() && it > 0L }
        return prettySize != null && prettySize <= MAX_EXCLUDED_BYTES
    }
}
