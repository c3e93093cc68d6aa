/*
 * Holds one stream with its track languages, an optional height, and flags about claimed and
 * unlabeled languages.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

data class TrackObservation(
    val stream: Stream2,
    val languages: List<String>,
    val height: Int?,
    val countLanguageInSummary: Boolean,
    val claimedPortuguese: Boolean,
    val claimed: String,
    val unlabeledTrack: Boolean,
)
