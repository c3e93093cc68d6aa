package app.playback2

/**
 * Holds the translated lines with a success flag. errorMessage may be null.
 */
internal data class TranslationResult(
    val lines: List<AppSubtitleLine>,
    val success: Boolean,
    val errorMessage: String?
) {
    /**
     * The form the translator's callers build (AiCompletionFetcher, ParseResult): the error text
     * first, then the flag, then the texts (on a failure, the texts sent).
     */
    constructor(error: String?, success: Boolean, texts: List<Any>) : this(texts.map { it.toString() }, success, error)

    /** The translated texts, in the order sent (TranslationCache reads them by index). */
    val texts: List<String> get() = lines

    /** The failure's text ("RATE_LIMITED", "HTTP <code>: <body>", "API key missing" ...); null on success. */
    val error: String? get() = errorMessage
}

/** A subtitle line as the translator carries it: its text. */
internal typealias AppSubtitleLine = String
