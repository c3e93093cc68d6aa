/*
 * Language, quality and provider criteria, each nullable and defaulting to null.
 */
package app.playback3

data class VodSourceFilter(
    val language: String? = null,
    val quality: String? = null,
    val provider: String? = null,
)
