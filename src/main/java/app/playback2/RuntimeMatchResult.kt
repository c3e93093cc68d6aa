package app.playback2

/**
 * The verdict of a runtime check: does a stream's playing duration fit the title's expected runtime?
 *
 * Written from its readers: RuntimeMatcher.matchRuntime returns [UNKNOWN] (runtime too short or
 * missing, or an alternate edition), [MISMATCH] (both the absolute and the relative gap exceeded) or [MATCH];
 * the duration check in PlaybackViewModel.kt and HistorySyncManager act on MISMATCH / MATCH. No twin in the tree.
 * Entry order is a guess (nothing reads an ordinal).
 */
enum class RuntimeMatchResult {
    MATCH,
    MISMATCH,
    UNKNOWN,
}
