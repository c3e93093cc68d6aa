package playback

/**
 * How sure a stream's audio-language evidence is (LanguageResolver.resolveWithOptionalHint), from
 * nothing found to languages the source declares itself. StreamDeduplicator counts only VERIFIED
 * and EXPLICIT as known.
 */
enum class LanguageConfidence {
    /** Nothing names the audio language. */
    NONE,

    /** Read from the stream's free text (release tags such as "dublado", "dual audio"). */
    INFERRED,

    /** Named by the addon's attribution of the stream. */
    VERIFIED,

    /** Declared by the source as the stream's audio languages. */
    EXPLICIT,
}
