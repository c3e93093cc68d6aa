package app.holder

import app.epg.EpgChannelKeys
import app.epg.NameCleaner

/**
 * The playlist's channels as a guide load asks about them (GuideLoader builds it from the
 * channels' EpgChannelKeys; the XMLTV read, GuideTask kind 1 / XmltvParser, asks it which guide
 * channels to keep). [channelIds] are the EPG ids the playlist names, as given. A guide channel is
 * wanted when its id is one of them, or when one of its display names, compacted as the EPG match
 * compacts names (NameCleaner.compactName, as ChannelMatcher and NormalizedChannel do), is the
 * compacted EPG name or name of a playlist channel: the keys EpgList later matches on.
 */
class MediaCache(keys: EpgChannelKeys) {
    @Suppress("UNCHECKED_CAST")
    val channelIds: Set<String> = (keys.ids as Set<String>?).orEmpty()

    private val names: Set<String> = (keys.epgNames.orEmpty() + keys.names.orEmpty())
        .mapNotNull { (it as? String)?.let(NameCleaner::compactName)?.takeIf { key -> key.isNotEmpty() } }
        .toHashSet()

    /** With no [name], whether the playlist names [id]; with one, whether [name] names a playlist channel. */
    fun accepts(id: String, name: String?): Boolean {
        if (name == null) return id.isNotBlank() && id in channelIds
        val key = NameCleaner.compactName(name)
        return key.isNotEmpty() && key in names
    }
}
