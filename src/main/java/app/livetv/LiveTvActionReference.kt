/*
 * Wraps one of three live TV screen actions as a no-argument function, so it can be passed where a
 * plain callback is expected. Each public constructor fixes kind and stores its arguments in the
 * untyped slots. invoke casts them back and calls returnFullscreenGuideToQuickZap for kind 0,
 * goLiveFromCatchup for kind 1, and exitFolder for anything else. The casts hold only because each
 * kind is set by the constructor whose parameter types match that branch.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job

/**
 * Reference to one of the live TV screen actions; [kind] picks the one that runs.
 */
class LiveTvActionReference private constructor(
  private val kind: Int,
  private val player: ExoPlayer?,
  private val stateA: Any,
  private val stateB: Any,
  private val stateC: Any,
  private val stateD: Any,
  private val stateE: Any,
  private val stateF: Any,
  private val stateG: Any?,
) : () -> Unit {

  /**
   * Kind 1 is the only variant that carries a player. Its stateG stays null.
   */
  constructor(
    player: ExoPlayer,
    stateA: MutableState<*>,
    stateB: Array<Function3<*, *, *, *>>,
    stateC: MutableLongState,
    stateD: MutableIntState,
    stateE: MutableState<*>,
    stateF: MutableState<*>,
  ) : this(1, player, stateA, stateB, stateC, stateD, stateE, stateF, null)

  /**
   * Kind 2 is reached through the else branch of invoke.
   */
  constructor(
    stateA: MutableState<*>,
    stateB: Array<Job>,
    stateC: MutableState<*>,
    stateD: MutableIntState,
    stateE: MutableState<*>,
    stateF: MutableState<*>,
    stateG: MutableState<*>,
  ) : this(2, null, stateA, stateB, stateC, stateD, stateE, stateF, stateG)

  /**
   * Kind 0. Here stateF is a MutableLongState, while stateC through stateE are plain states.
   */
  constructor(
    stateA: MutableState<*>,
    stateB: MutableState<*>,
    stateC: MutableState<*>,
    stateD: MutableState<*>,
    stateE: MutableState<*>,
    stateF: MutableLongState,
    stateG: MutableState<*>,
  ) : this(0, null, stateA, stateB, stateC, stateD, stateE, stateF, stateG)

  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (kind) {
      0 -> returnFullscreenGuideToQuickZap(
        stateA as MutableState<*>,
        stateB as MutableState<*>,
        stateC as MutableState<*>,
        stateD as MutableState<*>,
        stateE as MutableState<*>,
        stateF as MutableLongState,
        stateG as MutableState<*>
      )
      // The player is cast without a null check. Only the kind 1 constructor sets a non-null
      // player.
      1 -> goLiveFromCatchup(
        player as ExoPlayer,
        stateA as MutableState<*>,
        stateB as Array<Function3<*, *, *, *>>,
        stateC as MutableLongState,
        stateD as MutableIntState,
        stateE as MutableState<*>,
        stateF as MutableState<*>
      )
      else -> exitFolder(
        stateA as MutableState<*>,
        stateB as Array<Job>,
        stateC as MutableState<*>,
        stateD as MutableIntState,
        stateE as MutableState<*>,
        stateF as MutableState<*>,
        stateG as MutableState<*>
      )
    }
  }
}
