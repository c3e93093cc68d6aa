/*
 * Immutable record of learned audio languages, heights, recent start, stability and duration
 * flags, and start-failure count.
 */
package app.playback2

data class LearnedSourceFacts(
    val audioLanguages: Set<String>,
    val height: Int?,
    val summary: Boolean,
    val startFailedRecently: Boolean,
    val unstableRecently: Boolean,
    val stableRecently: Boolean,
    val wrongDurationRecently: Boolean,
    val startFailures: Int,
    val labelHeight: Int?
)
