/*
 * Serves as a DisposableEffect body. It builds a PlaybackLifecycleObserver over the player,
 * channel, preferences and shared states, adds it to the owner's lifecycle, and returns a
 * DisposableAction that holds that owner and observer.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.compose.DisposableAction
import app.sync.TvViewModel

/**
 * Register a lifecycle observer.
 */
class PlayerDisposableEffect(
  private val lifecycleOwner: LifecycleOwner,
  private val player: ExoPlayer,
  private val channel: EnrichedChannel,
  private val keys: Set<String>,
  private val key: String,
  private val prefs: TvViewModel,
  private val favourites: Set<String>,
  private val map: Map<String, Any>,
  private val playerState: MutableState<Any>,
  private val streams: Array<Function3<Any, Any, Any, Unit>>,
  private val selectedStream: MutableState<Any>,
) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    // A new observer is built on each invoke, so each effect run registers its own instance.
    val observer =
      PlaybackLifecycleObserver(
        player,
        channel,
        keys,
        key,
        prefs,
        favourites,
        map,
        playerState,
        streams,
        selectedStream
      )
    val target = lifecycleOwner.lifecycle
    target.addObserver(observer)
    // The same observer that was just added is passed on, tying the result to the registered
    // instance.
    return DisposableAction(lifecycleOwner, 17, observer)
  }
}
