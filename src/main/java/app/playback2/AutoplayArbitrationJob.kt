/*
 * Polls the player view model until autoplay can start, then starts it with a ranked stream list.
 * Each pass maps the current streams through streamMapper and ranks them through streamResolver
 * into a list and a top pick. It then either keeps waiting through
 * StreamSelector.shouldKeepWaiting or starts at once on a preferred requested match. The shared
 * playbackStarted flag ends the loop. The providerFinal and finalInventoryReceived flags, which
 * StreamInventoryHandler sets, let it return when no top stream is found.
 */
package app.playback2

import android.os.SystemClock
import app.replay.ReplayController
import app.core.Redactor
import app.details.StreamSelector
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream
import com.zenvaria.tv.data.repository.ProviderConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AutoplayArbitrationJob(
    private val playbackStarted: Ref.BooleanRef,
    private val viewState: PlayerViewModel,
    private val streamMapper: ReplayController,
    private val streamResolver: ReplayController,
    private val startTimeMs: Long,
    private val quality: Int,
    private val contentKey: String,
    private val preferences: PlaybackMediaIdentity,
) {
    /**
     * Declared as an extension on CoroutineScope so isActive checks the caller's scope; the loop
     * also stops once any other holder of playbackStarted sets it.
     */
    suspend operator fun CoroutineScope.invoke() {
        while (isActive && !playbackStarted.element) {
            delay(120L)
            if (!viewState.uiState.value.errorMessage.isNullOrBlank()) {
                // An error message ends arbitration without playing anything, and the flag is set
                // just as when playback starts.
                playbackStarted.element = true
                return
            }

            val candidates = viewState.uiState.value.streams

            // The unchecked casts expect mapAll to return a stream list here and a Pair of ranked
            // list and nullable top stream below; any other result throws ClassCastException.
            val translated = streamMapper.mapAll(
                candidates,
                null,
                QueryExecutor(candidates, preferences, null, 0),
            ) as List<Stream>

            val concurrency = ProviderConfig.maxParallel()
            val clock = ResourceListStore(
                viewState.mediaKey,
                SystemClock.elapsedRealtime() / 1000L,
                concurrency,
            )

            val arbitration = streamResolver.mapAll(
                translated,
                clock,
                StreamArbitrationStep(null, viewState, contentKey, translated),
            ) as Pair<*, *>
            val ranked = arbitration.first as List<Stream>
            val top = arbitration.second as Stream?

            if (top == null) {
                // With no top stream, this returns only when providers are final, no ready
                // candidate exists, and the list isn't empty while final inventory is still
                // pending. This return leaves playbackStarted false.
                val waitingForRelevant = candidates.isEmpty() && !viewState.finalInventoryReceived
                if (viewState.providerFinal && !waitingForRelevant && !viewState.hasReadyCandidate(null)) return
                continue
            }

            val elapsed = System.currentTimeMillis() - startTimeMs
            // A stream matching the explicitly requested server, language and codec that ranks as preferred starts at once
            val settled = elapsed >= 450L && ranked.isNotEmpty() && run {
                val state = viewState
                val playerStreamId = state.requestedServerId
                val lang = state.requestedLanguage
                val codec = state.requestedCodec
                if (playerStreamId.isNullOrBlank() && lang.isNullOrBlank() && codec.isNullOrBlank()) {
                    return@run false
                }
                ranked.any { stream ->
                    val srvMatches = if (playerStreamId.isNullOrBlank()) true else stream.server?.id == playerStreamId
                    val langMatches = if (lang == null) true else {
                        stream.language == lang || StreamTraits.normalizedLanguage(stream) == lang
                    }
                    val codecMatches = if (codec == null) true else {
                        stream.codec == codec
                    }
                    srvMatches && langMatches && codecMatches && !stream.url.isNullOrBlank() &&
                        state.rankStream(stream, contentKey).priority == SelectionPriority.PREFERRED
                }
            }
            val requestedLangCode = viewState.requestedLanguage.takeIf { !it.isNullOrBlank() }
            // True only when a non-blank language was requested and no ranked stream has it, raw
            // or normalized; an unset request gives false.
            val requestedLanguageMissing = requestedLangCode?.let { lang ->
                ranked.none { stream ->
                    stream.language == lang || StreamTraits.normalizedLanguage(stream) == lang
                }
            } ?: false
            val notFinal = !viewState.providerFinal
            val hasReady = viewState.hasReadyCandidate(null)
            val quickStart = viewState.settings.isQuickStartEnabled()
            val shouldWaitForBetter = StreamSelector.shouldKeepWaiting(
                notFinal,
                hasReady,
                top,
                elapsed,
                quickStart,
                quality,
                contentKey,
                viewState.mediaKey,
                requestedLanguageMissing,
                false,
                false,
                8_000L,
                !quickStart,
            )

            // The flag is set before logging and starting, so the loop ends; the whole ranked
            // list, not just top, goes to startArbitratedPlayback.
            if (!shouldWaitForBetter || settled) {
                playbackStarted.element = true
                Redactor.log(
                    "autoplayArbitrated streams=${ranked.size} providerFinal=${viewState.providerFinal} " +
                        "elapsedMs=$elapsed top=${viewState.describeStream(top)}"
                )
                viewState.startArbitratedPlayback(
                    contentKey,
                    ranked,
                )
                return
            }
        }
    }
}
