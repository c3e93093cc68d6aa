package app.playback2

/**
 * Holds the translated lines with a success flag. errorMessage may be null.
 */
internal data class TranslationResult(
    val lines: List<AppSubtitleLine>,
    val success: Boolean,
    val errorMessage: String?
)
