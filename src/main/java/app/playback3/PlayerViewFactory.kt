/*
 * A single Function1 that plays three roles, with mode fixed by whichever constructor built it.
 * Mode 0 inflates a PlayerView from a Context, wires in the ExoPlayer and resize mode, and wraps
 * the view in a PlayerContainer. Mode 1 updates an existing container and swaps the player only
 * when it differs. Mode 2 takes an item index and writes filter state. The untyped fields hold
 * different objects per mode and are cast back inside invoke, so their contents must match the
 * constructor that set them.
 */
package app.playback3

import actions.StateLambda
import android.content.Context
import android.view.LayoutInflater
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.primehub.tv.R
import core.Unit
import filters.FilterStates
import functions.Function1
import runtime.MutableIntState
import runtime.MutableState2
import app.discover.SearchMode

class PlayerViewFactory : Function1 {
    val mode: Int
    val resizeMode: Int
    val flagState: MutableState2
    /**
     * In modes 0 and 1 these hold the player, a one-slot attachment array and the attachment. In
     * mode 2 they hold the search-mode state, the group index state and the item index state.
     */
    val playerOrMode: Any?
    val holderOrGroup: Any?
    val bindingOrItem: Any?

    constructor(
        resizeMode: Int,
        flagState: MutableState2,
        modeState: MutableState2,
        groupState: MutableIntState,
        itemState: MutableIntState
    ) {
        mode = 2
        this.resizeMode = resizeMode
        this.flagState = flagState
        playerOrMode = modeState
        holderOrGroup = groupState
        bindingOrItem = itemState
    }

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val context = value as Context
                val view = LayoutInflater.from(context).inflate(R.layout.trailer_player_view, null)
                val playerView = view as PlayerView
                playerView.setPlayer(playerOrMode as ExoPlayer)
                playerView.setResizeMode(resizeMode)
                // Keeps the last content when the player is reset, and keeps the screen awake
                // while the view is shown.
                playerView.setKeepContentOnPlayerReset(true)
                playerView.setKeepScreenOn(true)
                // Records the binding in the holder's single slot and gives the container's
                // sentinel a detach callback built over flagState.
                val container = PlayerContainer(context, playerView)
                (holderOrGroup as Array<PlayerAttachment?>)[0] = bindingOrItem as PlayerAttachment?
                container.sentinel.onDetaching = StateLambda(23, flagState)
                return container
            }
            1 -> {
                val container = value as PlayerContainer
                // Each update installs a new StateLambda over flagState as the detach callback.
                container.sentinel.onDetaching = StateLambda(24, flagState)
                val videoView = container.video as PlayerView
                val videoPlayer = videoView.getPlayer()
                val player = playerOrMode as ExoPlayer
                // The player is swapped only when the view holds a different instance. The
                // attachment recorded in slot 0 is detached first, then the new binding takes its
                // place, so the holder tracks what is attached.
                if (videoPlayer !== player) {
                    val holder = holderOrGroup as Array<PlayerAttachment?>
                    val previous = holder[0]
                    previous?.detach()
                    videoView.setPlayer(player)
                    holder[0] = bindingOrItem as PlayerAttachment?
                }
                val currentResizeMode = videoView.getResizeMode()
                // The resize mode is written only when it differs from the view's current value.
                if (currentResizeMode != resizeMode) {
                    videoView.setResizeMode(resizeMode)
                }
                return Unit.INSTANCE
            }
            else -> {
                // In this mode resizeMode serves as the group index and the argument as the item
                // index. For example, a factory built with 2 and invoked with 5 sets the flag,
                // switches the mode state to SearchMode.FILTERS, and selects group 2, item 5.
                val itemIndex = value as Int
                FilterStates.setFlag(flagState, true)
                val searchMode = SearchMode.FILTERS
                (playerOrMode as MutableState2).value = searchMode
                FilterStates.setGroupIndex(holderOrGroup as MutableIntState, resizeMode)
                FilterStates.setItemIndex(bindingOrItem as MutableIntState, itemIndex)
                return Unit.INSTANCE
            }
        }
    }

    constructor(
        player: ExoPlayer,
        resizeMode: Int,
        holder: Array<PlayerAttachment?>,
        binding: PlayerAttachment?,
        flagState: MutableState2
    ) {
        mode = 0
        playerOrMode = player
        this.resizeMode = resizeMode
        holderOrGroup = holder
        bindingOrItem = binding
        this.flagState = flagState
    }

    /**
     * This constructor takes the same arguments as the mode 0 constructor in a different order,
     * and that order alone selects mode 1.
     */
    constructor(
        player: ExoPlayer,
        holder: Array<PlayerAttachment?>,
        binding: PlayerAttachment?,
        resizeMode: Int,
        flagState: MutableState2
    ) {
        mode = 1
        playerOrMode = player
        holderOrGroup = holder
        bindingOrItem = binding
        this.resizeMode = resizeMode
        this.flagState = flagState
    }
}
