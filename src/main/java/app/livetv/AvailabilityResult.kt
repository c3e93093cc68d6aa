package app.livetv

/**
 * The error family of a live TV source failure (LiveTvSourceFailure.errorFamily, UNKNOWN by
 * default). PlaybackRecovery and RetryPolicy2 treat HTTP_SEGMENT_MISSING (a missing segment of a
 * confirmed manifest) and RESOLVER apart. These three are the constants the callers name; their
 * order is a guess.
 */
enum class AvailabilityResult {
    UNKNOWN,
    HTTP_SEGMENT_MISSING,
    RESOLVER,
}
