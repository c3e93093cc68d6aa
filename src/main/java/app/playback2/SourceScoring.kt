package app.playback2

/**
 * The scores PlaybackViewModel.rankStreams ranks sources by, written from its calls:
 * [qualityLevel] turns the quality preference into the 0..4 rank scale (LanguageUtils.qualityRank:
 * 0 none, 2 720p, 3 1080p, 4 4K), and [score] turns a source's [SourceAudioAssessment] into the
 * [RouteOptions] a ranked candidate carries (CandidateComparator and the comparator chain read
 * them, lower first), from its LanguageUtils.buildSortKey:
 * forced = an identity in doubt, priority and score = the audio tier (SelectionPriority's
 * ordinal: rankStreams compares score with the first source's tier), quality = the distance to
 * the wanted quality, weight = a cam recording, rating = how the audio language is known,
 * hostHealthPenalty = failed or unstable starts (stable: -1), playbackRiskPenalty = hard start
 * failures, and a torrent without a direct link.
 */
object SourceScoring {

    fun qualityLevel(preference: String?): Int = LanguageUtils.qualityRank(preference)

    fun score(assessment: SourceAudioAssessment, qualityLevel: Int): RouteOptions {
        val key = LanguageUtils.buildSortKey(assessment, qualityLevel)
        return RouteOptions(
            forced = key.identity,
            priority = key.level,
            score = key.level,
            quality = key.qualityRank,
            weight = key.cam,
            rating = key.evidence,
            hostHealthPenalty = key.health,
            playbackRiskPenalty = key.deadHere + if (assessment.torrent) 1 else 0,
        )
    }
}
