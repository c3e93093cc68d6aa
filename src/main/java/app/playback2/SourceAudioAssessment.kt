/*
 * Holds one immutable assessment of a source's trust, audio, subtitle and quality signals. As a
 * data class it has value equality and copy, so a change produces a new instance.
 */
package app.playback2

/**
 * Only collectiveUnhealthy has a default, so every other field must be passed.
 */
data class SourceAudioAssessment(
    val level: Trust,
    val evidence: Confidence,
    val trust: Int,
    val torrent: Boolean,
    val startFailed: Boolean,
    val unstable: Boolean,
    val stable: Boolean,
    val audioLanguages: Set<String?>,
    val dubbed: Boolean,
    val multi: Boolean,
    val preferredSubtitles: Boolean,
    val burnedSubtitles: Boolean,
    val subtitledRelease: Boolean,
    val marked: Boolean,
    val portugueseSubtitlesWritten: Boolean,
    val subtitledInPortuguese: Boolean,
    val cam: Boolean,
    val qualityScore: Int,
    val qualityVerified: Boolean,
    val identityDoubt: Boolean,
    val startFailures: Int,
    val qualityLabelLow: Boolean,
    val labelQualityScore: Int,
    val collectiveUnhealthy: Boolean = false,
)
