/*
 * Data key that bundles a stream, language preferences and three version counters; equality
 * compares all six fields.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

private data class MemoryAssessmentKey(
    val stream: Stream2,
    val preferredLanguage: String,
    val originalLanguage: String?,
    val memoryVersion: Int,
    val marksVersion: Int,
    val qualityVersion: Int
)
