/*
 * Ranks streams against the language code held in pendingSeekMs, for use in sorts. In mode 0 an
 * ascending sort places matching streams after the rest, and a null or blank code ranks every
 * stream 0, so all compare equal.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

/**
 * StreamPreferenceComparator
 * Mode 0 compares pairs by whether the stream's language code equals the
 * given one; other modes compare streams by their language match level.
 */
class StreamPreferenceComparator(
    val pendingSeekMs: String?,
    val mode: Int
) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        return when (this.mode) {
            0 -> {
                val first = (left as Pair<*, *>).first as Stream2
                val language: String? = this.pendingSeekMs
                val firstRank: Int = if (language != null && !language.isBlank()) {
                    if (first.language?.code == language) 1 else 0 }
                else { 0 }
                val second = (right as Pair<*, *>).first as Stream2
                val secondRank: Int = if (language != null && !language.isBlank()) {
                    if (second.language?.code == language) 1 else 0 }
                else { 0 }
                compareValues(firstRank, secondRank)
            }
            else -> {
                // Other modes cast both arguments straight to Stream2, so a Pair here throws
                // ClassCastException.
                val stream = left as Stream2
                // Ranks by the ordinal of the match level, so the enum's declaration order
                // decides.
                val firstLevel = LanguageMatcher.match(stream, this.pendingSeekMs, null).level.ordinal
                val other = right as Stream2
                compareValues(firstLevel, LanguageMatcher.match(other, this.pendingSeekMs, null).level.ordinal)
            }
        }
    }
}
