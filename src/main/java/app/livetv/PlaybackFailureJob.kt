/*
 * Looks for an alternate stream URL after playback fails, then either hands the new URL to
 * deliverResult or clears the player and posts an error banner. The lookup is a SuspendCall built
 * from useAlternateSource, the stream, the program adjusted for variantKey, and the network type.
 * Its result is dropped once a newer request or a different source has taken over.
 */
package app.livetv

import app.details.SuspendCall
import app.player.ClickHandler
import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.CoroutineScope

internal class PlaybackFailureJob(
    private val program: EpgProgram,
    private val variantKey: Long,
    private val requestId: Long,
    private val currentRequest: () -> Long,
    private val acceptsResult: () -> Any?,
    private val effectiveStream: EnrichedChannel,
    private val plannedUrl: String,
    private val deliverResult: (String) -> Unit,
    private val applyPlayerState: (String?) -> Unit,
    private val healthStore: PlaybackHealthReporter,
    private val url: String,
    private val publishBannerIfCurrent: (Banner) -> Unit,
    private val rawCandidate: ClickHandler,
    private val useAlternateSource: Function<*>,
    private val networkType: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fetch = SuspendCall(
            useAlternateSource,
            effectiveStream,
            programForVariant(program, variantKey),
            networkType,
            null,
        )
        // A failed call maps to null through getOrNull and so takes the failure branch below.
        val sourceUrl = awaitResult(fetch).getOrNull() as String?
        // Results for a request or source that is no longer current are dropped
        if (requestId != currentRequest() ||
            acceptsResult() != effectiveStream.source.key()
        ) return
        when {
            // A URL equal to plannedUrl counts as no alternative, the same as null or blank. For
            // those, the retry is recorded as unsuccessful for url, and the banner text joins the
            // error code name with the user message.
            sourceUrl == null ||
                sourceUrl.isBlank() ||
                sourceUrl == plannedUrl -> {
                applyPlayerState.invoke(null)
                healthStore.recordRetry(url, false)
                val message = "${rawCandidate.errorCodeName()}: ${toUserMessage(rawCandidate)}"
                publishBannerIfCurrent.invoke(
                    Banner("Falha ao reproduzir", message, BannerSeverity.Error),
                )
            }
            else -> deliverResult.invoke(sourceUrl)
        }
    }
}
