package app.playback2

/**
 * TranslationCache's result callback under the name its file gives it: told after each batch
 * whether it succeeded and, if not, the error text (PlaybackViewModel hands it
 * TranslationErrorHandler kind 0, which turns the error into the player's toast).
 */
typealias MemoryMonitor = (success: Boolean, error: String?) -> Any?
