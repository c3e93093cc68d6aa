/*
 * Record pairing an origin and a file with a duration in milliseconds.
 */
package app.playback2

data class Mismatch(
    val origin: String,
    val file: String,
    val durationMs: Long,
)
