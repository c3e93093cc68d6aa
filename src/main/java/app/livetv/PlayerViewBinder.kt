/*
 * Attaches the ExoPlayer to the given PlayerView, registers the pair with PlayerViewRegistry and
 * installs a PlayerKeyListener2 built from the key callbacks and flags. lastSessionHolder is
 * shared between calls: its slot 0 remembers the last session id seen, so binding the same player
 * again forces a detach and re-attach only when playerSessionId has changed.
 */
package app.livetv

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewBinder (
        val playerSessionId: Int,
        val player: ExoPlayer,
        val onUp: Function0<Any?>,
        val onDown: Function0<Any?>,
        val onSelect: Function0<Any?>,
        val onMenuLong: Function0<Any?>,
        val onBackPress: Function1<Any?, Any?>,
        val onMenuClick: Function1<Any?, Any?>,
        val onInfoClick: Function1<Any?, Any?>,
        val onKeyHandled: Function1<Any?, Any?>,
        val keyRepeatEnabled: Boolean,
        val isVisible: Boolean,
        val isSelected: Boolean,
        val isEnabled: Boolean,
        val isLocked: Boolean,
        val lastSessionHolder: IntArray
    ) : Function1<Any?, Any?> {
        
        override fun invoke(playerView: Any?): Any? {
            // Any argument other than a PlayerView throws a ClassCastException here.
            val view = playerView as PlayerView
            PlayerViewRegistry.registerView (player, view)
            // This is an identity check: a different player is attached directly, and the same
            // player with an unchanged session is left as it is.
            if (view.player !== player) {
                view.player = player
            } else if (playerSessionId != lastSessionHolder[0]) {
                // Re-attach the same player so the view rebinds to the new session.
                view.player = null
                view.player = player
            }
            lastSessionHolder[0] = playerSessionId

            val onBackPressedDispatcher = PlayerKeyListener2(
                keyRepeatEnabled,
                onUp,
                onDown,
                isVisible,
                isSelected,
                isEnabled,
                onBackPress,
                isLocked,
                onSelect,
                onMenuClick,
                onInfoClick,
                player,
                onMenuLong,
                onKeyHandled,
            )
            view.setOnKeyListener(onBackPressedDispatcher)
            return Unit
        }
    }
