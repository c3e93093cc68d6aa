/*
 * Runs one live TV stream start as a suspend callable, then decides who owns its result. It sends
 * the entry URL, with the engine input's request headers and DRM info, through
 * runPlaybackPipeline. A thrown error becomes a null outcome. Afterwards it checks that the
 * request and player are still current, then looks up the cached entry by session generation,
 * playback key and URL. A matching pending entry takes the outcome, and a current start that is
 * not taken is reported to the session registry as a failure.
 */
package app.livetv

import app.details.PlaybackTask
import app.dns.HttpClients
import app.holder.TaggedHolder
import app.state.MutableState2
import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.StreamFormat
import java.util.concurrent.CancellationException

class PlaybackStartAction2(
    private val channelStore: ChannelSource2,
    val engineInput: LiveTvPlaybackEngineInput,
    private val entryUrl: String,
    private val playbackKey: String,
    private val catchupSource: TrackingHttpClient,
    private val sourceType: StreamFormat,
    private val variantController: WeakLiveTvPlaybackVariantController,
    private val playbackRequest: ResolvedStreamCache,
    private val sessionRegistry: LiveTvPlaybackEngineActions,
    private val previousEngineInput: LiveTvPlaybackEngineInput,
    private val previousPlaybackState: LiveTvPlaybackEngineActions,
    private val playbackState: MutableState2<LiveTvPlaybackEngineInput>,
    private val sessionToken: LiveTvSourceFailure,
    private val liveTvSession: LiveTvPlayerLoadFacts,
    private val playbackCache: TaggedHolder,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Captured before the pipeline runs so the identity check afterwards can tell whether the
        // engine swapped players in the meantime.
        val player = engineInput.exoPlayer
        val outcome = try {
            runPlaybackPipeline(
                httpClient = HttpClients.getLightClient(),
                liveTvSourceRepository = channelStore,
                player = player,
                catchupCdnClient = catchupSource,
                mediaTransport = PlaybackTransport(
                    url = entryUrl,
                    headers = engineInput.currentRequestHeaders,
                    drm = engineInput.currentDrmInfo,
                ),
                expectedKind = sourceType,
                task = PlaybackTask(
                    playbackState,
                    engineInput,
                    previousEngineInput,
                    previousPlaybackState,
                    playbackRequest,
                ),
                context = PlayerTask(engineInput),
            )
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being treated as a failed
            // start.
            throw cancelled
        } catch (ignored: Exception) {
            // Any other exception becomes a null outcome, which leads to a failure report below if
            // the request is still current.
            null
        }
        // The input represents this start only while both its snapshot
        // and the engine input still represent the request.
        val sameStillCurrent = isSameStream(previousEngineInput, previousPlaybackState, playbackRequest) &&
            playbackState.value.exoPlayer === player
        // Only the entry's own in-flight lookup may take this outcome; a started
        // stream ends here, anything else is reported as a failure below.
        val appliedReuse = sameStillCurrent && run {
            val hit = playbackCache.matchCachedEntry(sessionToken.playbackGeneration, playbackKey, entryUrl)
                ?: return@run false
            // The entry must belong to this variant controller and still be pending; otherwise
            // another start has already claimed it.
            if (hit.token !== variantController || !hit.inFlight) return@run false
            // Clearing the flag first makes any later completion for the same entry fail the check
            // above.
            hit.inFlight = false
            hit.corrected = outcome
            if (outcome != null) {
                markStreamStarted(playbackKey)
                outcome.kind?.name?.lowercase()
                playbackRequest.holder.streamStartCount.intValue += 1
                return@run true
            }
            false
        }
        // A stale request returns without reporting. For example, a null outcome while the request
        // is still current skips this return and is reported as a failure.
        if (!sameStillCurrent || appliedReuse) {
            return
        }
        sessionRegistry.onLivePlayerFailure(sessionToken)
    }
}
