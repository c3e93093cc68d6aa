package app.livetv

import androidx.compose.runtime.State
import app.sync.ChannelSnapshot
import app.sync.TvViewModel

/** Loads the entry's channel list (when [includeXmltv]) and, when sources or a probe pick are
 * wanted, its playback sources through [cache]. */
private suspend fun StreamLoader2(
    includeXmltv: Boolean,
    xmltv: TvViewModel,
    channel: ChannelEntry,
    includeSources: Boolean,
    probeForPick: Boolean,
    cache: LiveTvCache,
    profileId: String?,
    profileName: String?,
    profilePin: String?,
    countryPin: String?,
    snapshot: State<ChannelSnapshot>,
): Pair<List<EpgProgram>, PlaybackSourceGroup?> {
    val xmltvEpg = if (!includeXmltv) emptyList() else
        xmltv.iptvRepository.loadChannels(channel.channel, false).map {
            it.toEnriched(channel.info, channel.presentationOrdinal)
        }
    // Sources are loaded when includeSources or probeForPick is set. Otherwise the second value is
    // null.
    val playback = if (!includeSources && !probeForPick) null else {
        val seed = snapshot.value.countryOrderingSeed
        // The profile pin takes precedence. The country pin is used only when the profile has
        // none.
        val pin = profilePin ?: countryPin
        cache.loadUnified(channel, seed, profileId, profileName, pin)
    }
    return Pair(xmltvEpg, playback)
}
