/*
 * Weakly maps players to their ChannelMediaSource, so an entry can vanish once its player is
 * garbage collected. setPolicy updates a registered player's configRef and ignores players not in
 * the map.
 */
package app.livetv

import androidx.media3.exoplayer.ExoPlayer
import java.util.WeakHashMap

object PlayerPolicyRegistry {
    val policies = WeakHashMap<ExoPlayer, ChannelMediaSource>()

    @Synchronized
    fun setPolicy(player: ExoPlayer, policy: LiveTvBufferPolicy) {
        policies[player]?.configRef.set(policy)
    }

    @Synchronized
    fun unregister(player: ExoPlayer) {
        policies.remove(player)
    }
}
