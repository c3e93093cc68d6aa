package app.playback2

/**
 * How well a source's audio fits the wanted language (SourceAudioAssessment.level, LanguageUtils,
 * PlayerViewModel). Five tiers, best first: PlayerViewModel scores the ordinals 0..4 as
 * 400 / 300 / 180 / 150 / 0 and LanguageUtils.isBestMatch takes only PREFERRED. The names of
 * tiers 1 and 2 are guesses (the tree names PREFERRED, SUBTITLED and FOREIGN): a multi-audio
 * source that carries the language, and a source whose language is unknown.
 */
enum class SelectionPriority {
    PREFERRED,
    MULTI,
    UNKNOWN,
    SUBTITLED,
    FOREIGN,
}

/** SourceAudioAssessment's name for its level: LanguageUtils compares it with [SelectionPriority]. */
typealias Trust = SelectionPriority

/**
 * How the assessment's audio languages are known (SourceAudioAssessment.evidence); a sort key
 * (LanguageUtils.buildSortKey reads the ordinal, lower first), so the surest comes first:
 * declared by the source, named by the addon's attribution, read from the release text, none.
 */
enum class Confidence {
    EXPLICIT,
    VERIFIED,
    INFERRED,
    NONE,
}
