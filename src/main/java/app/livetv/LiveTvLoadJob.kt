/*
 * Builds a PlaybackStartAction2 from the stored channel, caches, engine actions and inputs, then
 * hands it to loader.runSuspended together with the CatchupCache. Most arguments go to parameters
 * with unrelated names. For example, channel goes to channelId and channelId goes to source. This
 * pairing must be kept when either side changes.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.holder.TaggedHolder
import com.zenvaria.tv.data.model.StreamFormat

/**
 * Runs the playback start action through [loader].
 */
internal class LiveTvLoadJob(
  private val channel: StreamFormat,
  private val channelId: String,
  private val query: String,
  private val scope: CatchupCache,
  private val settings: ResolvedStreamCache,
  private val provider: TrackingHttpClient,
  private val leftState: LiveTvPlaybackEngineActions,
  private val rightPartner: LiveTvPlaybackEngineActions,
  private val resolver: LiveTvPlaybackEngineInput,
  private val rightState: LiveTvPlaybackEngineInput,
  private val source: PlayerSessionManager,
  private val cache: LiveTvPlayerLoadFacts,
  private val filter: LiveTvSourceFailure,
  private val program: MutableState<Any?>,
  private val loader: TaggedHolder,
) {

  /**
   * Execute the task.
   */
  suspend fun run() {
    val task =
      PlaybackStartAction2(
        channelId = channel,
        source = channelId,
        index = query,
        runtimeScope = scope,
        playbackState = settings,
        settingsState = provider,
        query = leftState,
        targetPlayer = rightPartner,
        filterState = resolver,
        titleMap = rightState,
        stateA = source,
        stateB = cache,
        progressSession = filter,
        titleText = program,
        syncState = loader
      )
    // loader is both the runner and the action's syncState, so one holder sees both sides.
    loader.runSuspended(scope, task)
  }
}
