package app.playback2

import app.streams.StreamDedup
import com.zenvaria.tv.data.model.Stream2
import java.util.Locale
import playback.LanguageConfidence

/** A ranked source: RouteSelection (its route, score options, language-miss index, score, rank). */
typealias RankedCandidate = RouteSelection

/** rankStreams's language order (kind 0, over a set of audio languages) and pinned order (kind 1). */
typealias CandidateComparator = ItemComparator

/**
 * What a next episode or a failover keeps of a source (PlaybackViewModel.buildPreferences and
 * its failoverAnchor): its score, its quality rank and its audio languages.
 */
data class SourcePreferences(
    val score: Int,
    val qualityLevel: Int,
    val audioLanguages: Set<String?>,
)

/**
 * The assessment of [stream] for [language], asked once per source in one ranking pass
 * ([cache] keyed by the source's addon key and link).
 */
fun getOrCreateState(
    cache: HashMap<String, SourceAudioAssessment>,
    owner: StreamRanking,
    language: String,
    stream: Stream2,
): SourceAudioAssessment {
    val link = stream.resolvedPlayback?.url ?: stream.url
        ?: stream.infoHash?.let { "$it:${stream.fileIdx}" }
        ?: stream.title
    return cache.getOrPut(StreamDedup.groupKey(stream) + "|" + link) { owner.getCompatibility(stream, language) }
}

/**
 * The app's stream ranking: PlaybackViewModel.rankStreams and the view-model state it
 * reads, out of the view model (which stays out of the build): the profile's audio language
 * ([appLanguage], the view model's uiState.appLanguage) and quality preference
 * ([qualityPreference]), the audio tier captured from the first ranking ([initialAudioTier]),
 * and the failover anchor / next-episode candidate ([failoverAnchor], [candidateStream]).
 *
 * Left out of the body, as nothing they read stands in the tree: the first step that puts a
 * current stream on a hidden channel back in front (HiddenChannelRules.channelId / isHidden,
 * Stream2.channelId) and the last one that moves sources flagged by SourceStatusFilter.isDegraded
 * behind the others. The comparator chain is app.details.ChainedComparator's kinds 16 to 24
 * (that class stays out with the comparators of its other kinds), written as the same links.
 */
class StreamRanking(
    val appLanguage: String,
    val qualityPreference: String,
) {
    var initialAudioTier: Int? = null
    var failoverAnchor: SourcePreferences? = null
    var candidateStream: Stream2? = null

    /**
     * How [stream]'s audio fits [preferredLanguage] (written from the ranking's reads: level,
     * audio languages, identity doubt, quality): its audio-language evidence
     * (LanguageResolver.resolveWithOptionalHint), the quality its text names, a cam recording.
     * No playback history is kept here, so no start failures or stability.
     */
    fun getCompatibility(stream: Stream2, preferredLanguage: String): SourceAudioAssessment {
        val target = LanguageUtils.toLanguageCode(preferredLanguage)
        val targetBase = target.substringBefore('-')
        val evidence = LanguageResolver.resolveWithOptionalHint(stream, "pt-br")
        val languages = evidence.languages.map { LanguageUtils.toLanguageCode(it) }.filter { it.isNotBlank() }
        val matches = targetBase.isNotBlank() && target != "none" &&
            languages.any { it.substringBefore('-') == targetBase }
        val level = when {
            matches && !evidence.isMulti -> SelectionPriority.PREFERRED
            matches -> SelectionPriority.MULTI
            evidence.isSubbedOnly -> SelectionPriority.SUBTITLED
            languages.isEmpty() -> SelectionPriority.UNKNOWN
            else -> SelectionPriority.FOREIGN
        }
        val confidence = when (evidence.confidence) {
            LanguageConfidence.EXPLICIT -> Confidence.EXPLICIT
            LanguageConfidence.VERIFIED -> Confidence.VERIFIED
            LanguageConfidence.INFERRED -> Confidence.INFERRED
            else -> Confidence.NONE
        }
        val text = listOf(stream.name.orEmpty(), stream.title, stream.description.orEmpty(),
            stream.behaviorHints?.filename.orEmpty(), stream.quality)
            .joinToString(" ").lowercase(Locale.US)
        val qualityScore = when {
            UHD.containsMatchIn(text) -> 4
            FULL_HD.containsMatchIn(text) -> 3
            HD.containsMatchIn(text) -> 2
            SD.containsMatchIn(text) -> 1
            else -> 0
        }
        val subtitledInTarget = targetBase.isNotBlank() && stream.subtitles.any {
            LanguageUtils.toLanguageCode(it.lang).substringBefore('-') == targetBase
        }
        val torrent = !stream.infoHash.isNullOrBlank() && stream.url.isNullOrBlank() && stream.resolvedPlayback == null
        return SourceAudioAssessment(
            level = level,
            evidence = confidence,
            trust = 0,
            torrent = torrent,
            startFailed = false,
            unstable = false,
            stable = false,
            audioLanguages = languages.toSet(),
            dubbed = matches && DUBBED.containsMatchIn(text),
            multi = evidence.isMulti,
            preferredSubtitles = subtitledInTarget,
            burnedSubtitles = false,
            subtitledRelease = evidence.isSubbedOnly,
            marked = false,
            portugueseSubtitlesWritten = false,
            subtitledInPortuguese = evidence.isSubbedOnly && targetBase == "pt",
            cam = LanguageResolver.isLocalAudio(stream),
            qualityScore = qualityScore,
            qualityVerified = false,
            identityDoubt = stream.doubt != null,
            startFailures = 0,
            qualityLabelLow = false,
            labelQualityScore = LanguageUtils.qualityRank(stream.quality),
        )
    }

    /** What a next episode keeps of [stream]: its score, quality rank and audio languages. */
    fun buildPreferences(stream: Stream2): SourcePreferences {
        val assessment = getCompatibility(stream, appLanguage.ifBlank { "en" })
        val score = SourceScoring.score(assessment, SourceScoring.qualityLevel(qualityPreference))
        return SourcePreferences(score.score, assessment.qualityScore, assessment.audioLanguages)
    }

    fun rankStreams(
        logicalStreams: List<Stream2>,
        currentStream: Stream2?,
        forNextEpisode: Boolean = false,
        autoSelectAfterFailure: Boolean = false,
    ): List<Stream2> {
        val streams = logicalStreams
        val ordered = StreamDedup.orderStreamGroups(currentStream, streams)
        val preferredLanguage = appLanguage.ifBlank { "en" }
        // The tier is captured once, from the first ordered stream, and never while ranking for a
        // next episode.
        if (initialAudioTier == null && !forNextEpisode) {
            ordered.firstOrNull()?.let { initialAudioTier = getCompatibility(it, preferredLanguage).level.ordinal }
        }
        // With two or fewer streams, the list is returned as ordered. No score ranking and no
        // moving of flagged streams happens.
        if (ordered.size <= 2) return ordered
        val head = ordered.first()
        val headKey = StreamDedup.groupKey(head)
        // The other members of the head's group stay ahead of the ranked tail.
        val headGroup = logicalStreams.firstOrNull { logical ->
            StreamDedup.groupMembers(logical).any { member ->
                member == head || StreamDedup.groupKey(member) == headKey
            }
        }
        // The head's group size minus the head itself. A group of 3 gives skipCount 2, so
        // headCount becomes 3.
        val skipCount = headGroup?.let { StreamDedup.groupMembers(it).size - 1 } ?: 0
        val lang = appLanguage.ifBlank { "en" }
        // A failover anchor wins. Otherwise, only next-episode ranking builds one from the
        // candidate stream.
        val anchor = failoverAnchor
            ?: if (forNextEpisode) candidateStream?.let { buildPreferences(it) } else null
        var qualityLevel = SourceScoring.qualityLevel(qualityPreference)
        // The anchor's quality replaces the user preference only when it is positive.
        anchor?.qualityLevel?.takeIf { it > 0 }?.let { qualityLevel = it }
        val assessments = HashMap<String, SourceAudioAssessment>()
        val pinHeadOnly = forNextEpisode && autoSelectAfterFailure
        val tierHint = if (forNextEpisode) null else initialAudioTier
        val keepSourceOrder = !forNextEpisode
        var ranked = ordered
        if ((ordered.size > 2 || pinHeadOnly) && ordered.size > 1) {
            // pinHeadOnly fixes just the first stream. Otherwise the head and its group stay
            // fixed, clamped to 1..size. For example, skipCount 6 with 5 streams gives 5.
            val headCount = if (pinHeadOnly) 1 else (skipCount + 1).coerceIn(1, ordered.size)
            // The target comes from the anchor first, then the tier hint, and finally the head
            // stream's own score.
            val targetScore = when {
                anchor != null -> anchor.score
                tierHint != null -> tierHint
                else -> SourceScoring.score(getOrCreateState(assessments, this, lang, ordered.first()), qualityLevel).score
            }
            val audioLanguages = anchor?.audioLanguages ?: emptySet()
            val candidates = ordered.drop(headCount).map { stream ->
                val score = SourceScoring.score(getOrCreateState(assessments, this, lang, stream), qualityLevel)
                val value = score.score
                val matchesLanguage = audioLanguages.isNotEmpty() &&
                    getOrCreateState(assessments, this, lang, stream).audioLanguages.any { it in audioLanguages }
                when {
                    // A candidate scoring exactly the target carries -1 in place of its score.
                    matchesLanguage -> RankedCandidate(stream, score, 0, 0, if (value == targetScore) -1 else value)
                    // This is the only case that passes 1 as the third argument: the anchor has
                    // audio languages and this stream matches none.
                    audioLanguages.isNotEmpty() -> RankedCandidate(stream, score, 1, score.score, 0)
                    else -> RankedCandidate(stream, score, 0, if (value == targetScore) -1 else value, 0)
                }
            }
            val languageOrder = candidateOrder(CandidateComparator(audioLanguages, keepSourceOrder, 0))
            val sourceOrder = ChainedCandidateOrder(
                21,
                ChainedCandidateOrder(20, ChainedCandidateOrder(19, ChainedCandidateOrder(18, ChainedCandidateOrder(17, languageOrder)))),
            )
            val pinnedOrder = candidateOrder(CandidateComparator(sourceOrder, pinHeadOnly, 1))
            val comparator = ChainedCandidateOrder(
                16,
                ChainedCandidateOrder(24, ChainedCandidateOrder(23, ChainedCandidateOrder(22, pinnedOrder))),
            )
            val reordered = candidates.sortedWith(comparator).map { it.route }
            // The fixed head block keeps its original order. Only the tail is re-sorted.
            ranked = ordered.take(headCount) + reordered
        }
        return ranked
    }

    private companion object {
        val UHD = Regex("""\b(2160p|4k|uhd)\b""")
        val FULL_HD = Regex("""\b(1080p|fhd|full ?hd)\b""")
        val HD = Regex("""\b(720p|hd)\b""")
        val SD = Regex("""\b(480p|576p|360p|sd)\b""")
        val DUBBED = Regex("""\b(dublado|dub|dubbed|nacional)\b""")
    }
}

@Suppress("UNCHECKED_CAST")
private fun candidateOrder(comparator: java.util.Comparator<*>): Comparator<Any?> = comparator as Comparator<Any?>

/**
 * app.details.ChainedComparator's links over ranked candidates: the inner order first, then one
 * key, lower first (kind 16 options.priority, 17 rank, 18 options.quality, 19 options.weight,
 * 20 score, 21 options.rating, 22 the language-miss index (read there as "timestamp"),
 * 23 options.hostHealthPenalty, 24 options.playbackRiskPenalty).
 */
private class ChainedCandidateOrder(private val kind: Int, private val inner: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val prev = inner.compare(a, b)
        if (prev != 0) return prev
        return compareValues(key(a as RankedCandidate), key(b as RankedCandidate))
    }

    private fun key(candidate: RankedCandidate): Int = when (kind) {
        16 -> candidate.options!!.priority
        17 -> candidate.rank
        18 -> candidate.options!!.quality
        19 -> candidate.options!!.weight
        20 -> candidate.score
        21 -> candidate.options!!.rating
        22 -> candidate.index
        23 -> candidate.options!!.hostHealthPenalty
        else -> candidate.options!!.playbackRiskPenalty
    }
}
