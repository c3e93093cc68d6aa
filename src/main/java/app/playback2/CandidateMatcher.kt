/*
 * Scores a candidate stream in one of two ways, chosen by mode. Mode 0 asks the owner for the
 * stream's priority. Any other mode builds a language match score from the candidate's
 * compatibility and the preferred audio languages.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

class CandidateMatcher(
    private val owner: PlayerViewModel,
    private val preferOriginal: Boolean,
    private val mode: Int,
) : (Stream2) -> Any? {
    override fun invoke(candidate: Stream2): Any? = when (mode) {
        0 -> owner.getStreamPriority(candidate, preferOriginal)
        else -> matchCandidate(candidate)
    }

    private fun matchCandidate(candidate: Stream2): Any? {
        val language = owner.uiState.value.language.ifBlank { "en" }
        val compatibility = owner.getCompatibility(candidate, language)
        // Preferred languages come from playbackState first. If that is null, they are built from
        // candidateStream, but only when preferOriginal is set. Otherwise the set is empty, so
        // matchesTrack stays false.
        val preferences = owner.playbackState
            ?: if (preferOriginal) owner.candidateStream?.let(owner::buildPreferences) else null
        val tracks = preferences?.audioLanguages ?: emptySet()

        val levelOrdinal = compatibility.level.ordinal
        val hasTracks = tracks.isNotEmpty()
        val matchesTrack = hasTracks && compatibility.audioLanguages.any { tracks.contains(it) }
        val notPreferOriginal = !preferOriginal
        return LanguageUtils.matchScore(compatibility.identityDoubt, levelOrdinal, hasTracks, matchesTrack, notPreferOriginal)
    }
}
