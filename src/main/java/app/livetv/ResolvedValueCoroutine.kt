package app.livetv

import app.home.LaunchRequestJob

/**
 * Coroutine resolving a nullable playback source URL from a [LaunchRequestJob].
 */
private class ResolvedValueCoroutine(
    private val playlistSource: LaunchRequestJob,
) : suspend () -> String? {
    override suspend fun invoke(): String? {
        // A failed result, or a trimmed value that is not a supported stream URL, yields null.
        val resolvedValue = LivePlaybackHelper
            .awaitResult(playlistSource)
            .getOrNull()
            ?.trim()
            ?.takeIf { LivePlaybackHelper.isSupportedStreamUrl(it) }
        return resolvedValue
    }
}
