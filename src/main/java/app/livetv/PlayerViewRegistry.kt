/*
 * Keeps weak references to each player's views, so the registry holds neither players nor views
 * alive.
 */
package app.livetv

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

abstract class PlayerViewRegistry private constructor() {

    companion object {
        val viewsByPlayer = WeakHashMap<ExoPlayer, MutableList<WeakReference<PlayerView>>>()

        fun registerView(player: ExoPlayer, view: PlayerView) {

            val list = viewsByPlayer.getOrPut(player) {
                ArrayList<WeakReference<PlayerView>>()
            }

            // Entries matched by the factory predicate are pruned before the duplicate check.
            list.removeAll {

                PlayerViewFactory(

                    player,

                    2,

                )(it) as Boolean

            }

            for (item in list) {
                // This is an identity comparison; a view already in the list is not added again.
                if (item.get() === view) return
            }

            list.add(WeakReference(view))

        }
    }
}
