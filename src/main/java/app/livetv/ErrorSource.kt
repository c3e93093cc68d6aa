package app.livetv

/**
 * What made a live TV source fail (LiveTvSourceFailure.cause). PlaybackRecovery decides from it
 * whether to wait, retry after a delay, try the alternate protocol or fail over, and keys its
 * attempt counts on its name; NoPlayableUrlHandler reports RESOLVER. These are the constants the
 * callers name; their order is a guess. PlaybackRecovery2's FailureKind names six of them (plus
 * NETWORK and NOT_FOUND) and may be the same type under another name; it is not joined here.
 */
enum class ErrorSource {
    AUTH_EXPIRED,
    DECODER,
    DECODER_RECLAIMED,
    DRM,
    LIVE_EDGE,
    NO_BYTES,
    RATE_LIMIT,
    RESOLVER,
    SERVER,
    STARTUP_NO_FRAME,
    STREAM_ENDED,
}
