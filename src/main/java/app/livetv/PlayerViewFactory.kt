/*
 * Serves one ExoPlayer to Compose callbacks, with the branch picked by mode. Mode 0 and any
 * unlisted mode inflate a PlayerView from the same layout and attach the player with no built-in
 * controller. Mode 1 wraps a DisposableEffectScope in a TaskRunnable, and mode 2 tests a weak
 * reference to a view.
 */
package app.livetv

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.compose.TaskRunnable
import com.primehub.tv.R
import java.lang.ref.WeakReference

internal class PlayerViewFactory(
    private val player: ExoPlayer,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (mode) {
        // Mode 0 also makes the view unfocusable, so it never takes focus. The fallback branch
        // leaves focus settings at their defaults.
        0 -> {
            val context = arg as Context
            (LayoutInflater.from(context).inflate(R.layout.primehub_light_player_view, null, false) as PlayerView).apply {
                this.player = this@PlayerViewFactory.player
                useController = false
                // Keeps the last frame on screen when the player is reset instead of clearing the
                // surface.
                setKeepContentOnPlayerReset(true)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
        1 -> TaskRunnable(arg as DisposableEffectScope, player, 10)
        2 -> {
            // True when the referenced view is gone or no longer shows this player
            val reference = arg as WeakReference<*>
            if (reference.get() != null) {
                (reference.get() as PlayerView?)?.player !== player
            } else {
                // A cleared reference means the view was collected, so it is reported as no longer
                // showing this player.
                true
            }
        }
        else -> {
            val context = arg as Context
            (LayoutInflater.from(context).inflate(R.layout.primehub_light_player_view, null, false) as PlayerView).apply {
                this.player = this@PlayerViewFactory.player
                useController = false
                setKeepContentOnPlayerReset(true)
            }
        }
    }
}
