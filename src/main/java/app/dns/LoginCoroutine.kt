/*
 * Probes a stream URL's status once, ignoring the result and any failure.
 */
package app.dns

class LoginCoroutine(
    private val streamUrl: String
) {
    suspend operator fun invoke() {
        runCatching {
            StreamLoginCache.probeStatus(streamUrl)
        }
    }
}
