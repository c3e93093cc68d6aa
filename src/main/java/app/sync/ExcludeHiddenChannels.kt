/*
 * Clears epgUrls on every playlist matched by the hidden-channel rules and leaves the others as
 * they are.
 */
package app.sync

import app.dns.HiddenChannelRules
import com.zenvaria.tv.data.repository.PlaylistConfig

internal fun excludeHiddenChannels(config: PlaylistConfig): PlaylistConfig {
    if (config.playlists.isEmpty()) return config
    val hidden = HiddenChannelRules.blockedChannels()
    if (hidden.isEmpty()) return config
    val hasHidden = config.playlists.any { stream ->
        HiddenChannelRules.matchesStream(hidden, stream)
    }
    // The same config instance is returned unless at least one playlist matches, so a copy is made
    // only when something changes.
    if (!hasHidden) return config
    
    return config.copy(playlists = config.playlists.map {
        if (HiddenChannelRules.matchesStream(hidden, it)) it.copy(epgUrls = null) else it
    })
}
