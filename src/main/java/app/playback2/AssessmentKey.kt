/*
 * Data class grouping a stream, two languages and optional learned facts.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

data class AssessmentKey(
    val stream: Stream2,
    val preferredLanguage: String,
    val originalLanguage: String?,
    val learned: LearnedSourceFacts?,
)
