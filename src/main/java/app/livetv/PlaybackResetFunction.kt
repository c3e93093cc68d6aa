/*
 * Bundles playback-recovery state into a one-argument callback for two events, selected by caseId,
 * which each secondary constructor fixes. With caseId 0, target is a waiting-state holder and the
 * argument a PlaybackWaitingState: the recovery flag and two state values are cleared before
 * handlePlaybackWaiting runs. With caseId 1, target is the channel and the argument a failure
 * reason handed to handlePlaybackFailure.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Private, so caseId always matches the kind of object stored in target, which invoke casts back
 * without checking.
 */
class PlaybackResetFunction private constructor(
   val caseId: Int,
   val target: Any,
   val channelJson: PlaybackRecovery,
   val playerReady: q0.z0_2,
   val isStopped: MutableState<Any?>,
   val maybeAdvance: Array<Job>,
   val launchFavoriteSample: Array<Pair<*, *>>,
   val launchPrefetch: PlaybackRecovery2,
   val playStreamMessage: PlaybackController2,
   val activePlaybackRequest: q0.z0_2,
   val exoPlayer: Array<Job>,
   val playWarmFavoriteChannel: CoroutineScope,
   val isLoading: MutableState<Any?>
) : (Any) -> Any? {
   /**
    * Failure callback: caseId 1, with the channel stored as target.
    */
   constructor(
      channel: EnrichedChannel,
      channelJson: PlaybackRecovery,
      playerReady: q0.z0_2,
      isStopped: MutableState<Any?>,
      maybeAdvance: Array<Job>,
      launchFavoriteSample: Array<Pair<*, *>>,
      launchPrefetch: PlaybackRecovery2,
      playStreamMessage: PlaybackController2,
      activePlaybackRequest: q0.z0_2,
      exoPlayer: Array<Job>,
      playWarmFavoriteChannel: CoroutineScope,
      isLoading: MutableState<Any?>
   ) : this(
      1,
      channel,
      channelJson,
      playerReady,
      isStopped,
      maybeAdvance,
      launchFavoriteSample,
      launchPrefetch,
      playStreamMessage,
      activePlaybackRequest,
      exoPlayer,
      playWarmFavoriteChannel,
      isLoading
   )

   /**
    * Waiting callback: caseId 0, with the waiting-state holder as target. Its parameters come in a
    * different order from the failure constructor, so positional callers must follow this order.
    */
   constructor(
      channelJson: PlaybackRecovery,
      isStopped: MutableState<Any?>,
      isLoading: MutableState<Any?>,
      maybeAdvance: Array<Job>,
      launchFavoriteSample: Array<Pair<*, *>>,
      launchPrefetch: PlaybackRecovery2,
      playStreamMessage: PlaybackController2,
      playerReady: q0.z0_2,
      exoPlayer: Array<Job>,
      playWarmFavoriteChannel: CoroutineScope,
      waitingState: MutableState<Any?>,
      activePlaybackRequest: q0.z0_2
   ) : this(
      0,
      waitingState,
      channelJson,
      playerReady,
      isStopped,
      maybeAdvance,
      launchFavoriteSample,
      launchPrefetch,
      playStreamMessage,
      activePlaybackRequest,
      exoPlayer,
      playWarmFavoriteChannel,
      isLoading
   )

   @Suppress("UNCHECKED_CAST")
   override operator fun invoke(p0: Any): Any? {
      when (caseId) {
         0 -> {
            val waiting = p0 as PlaybackWaitingState
            // The recovery flag and both state values are reset before the handler runs, so the
            // handler sees them cleared.
            channelJson.isRecovering = false
            isStopped.value = null
            isLoading.value = null
            handlePlaybackWaiting(
               maybeAdvance,
               launchFavoriteSample,
               launchPrefetch,
               playStreamMessage,
               playerReady,
               exoPlayer,
               playWarmFavoriteChannel,
               target as MutableState<Any?>,
               activePlaybackRequest,
               waiting
            )
            return Unit
         }
         else -> {
            val reason = p0 as String
            // Unlike the waiting case, nothing is reset here, and handlePlaybackFailure receives
            // the recovery object and state holders unchanged.
            handlePlaybackFailure(
               target as EnrichedChannel,
               channelJson,
               playerReady,
               isStopped,
               maybeAdvance,
               launchFavoriteSample,
               launchPrefetch,
               playStreamMessage,
               activePlaybackRequest,
               exoPlayer,
               playWarmFavoriteChannel,
               isLoading,
               reason
            )
            return Unit
         }
      }
   }
}
