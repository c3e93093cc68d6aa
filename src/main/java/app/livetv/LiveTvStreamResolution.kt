/*
 * Holds a resolved stream URL, possibly null, and whether the raw fallback was used to get it.
 */
package app.livetv

internal data class LiveTvStreamResolution(
    val url: String?,
    val usedRawFallback: Boolean,
)
