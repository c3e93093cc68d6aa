@file:JvmName("ChannelUtils")

package app.livetv

import app.epg.DeviceCaps
import app.epg.LazyHolder
import app.epg.Preference
import app.epg.StreamNameParser
import cache.ParseCache

/**
 * The playback variant index of [channels] (ListStateUpdater / CollectListValue build it for the
 * listed channels, ChannelGroupingJob for the current one alone): the entries of one channel in
 * several qualities ("Globo HD", "Globo FHD", "Globo (reserva)") share a key, and each key's
 * variants are ordered best quality first.
 *
 * As StreamNameParser.rankGroups merges a playlist group's entries: the key is the name's channel
 * id (its words without resolution/codec/alternate tags, sorted; a long title already seen keeps
 * the first id: [StreamNameParser.channelIds]) within the entry's playlist and group, and the
 * variants rank by [StreamNameParser.score] of their name's (else URL's) resolution and codec
 * against the device's decoders (LazyHolder: ValueProvider kind 6), for the best picture
 * ([Preference.QUALITY]); equal scores keep the list's order. Every channel is indexed, alone
 * when no other entry shares its key.
 */
fun groupChannels(channels: List<EnrichedChannel>): LiveTvPlaybackVariantIndex {
    val cache = ParseCache()
    val ids = StreamNameParser.channelIds(channels.map { it.source.name }, cache)
    val keyByChannelId = LinkedHashMap<String, String>()
    val members = LinkedHashMap<String, MutableList<EnrichedChannel>>()
    channels.forEachIndexed { index, channel ->
        val key = channel.source.playlistId + "|" + channel.source.group + "|" + ids[index]
        keyByChannelId[channel.source.id] = key
        members.getOrPut(key) { ArrayList() }.add(channel)
    }
    val caps = LazyHolder.LAZY_INSTANCE.value as DeviceCaps
    val groupsByKey = members.mapValues { (_, variants) ->
        if (variants.size == 1) {
            variants
        } else {
            variants.sortedByDescending { variant ->
                StreamNameParser.score(variantInfo(variant, cache), Preference.QUALITY, caps)
            }
        }
    }
    return LiveTvPlaybackVariantIndex(groupsByKey, keyByChannelId)
}

/** The variant's resolution, codec and alternate mark, from its name, else its URL's end. */
private fun variantInfo(channel: EnrichedChannel, cache: ParseCache?) =
    StreamNameParser.buildInfo(channel.source.streamUrl, StreamNameParser.parseCached(channel.source.name, cache).items)

/**
 * How the variant picker names [channel], as rankGroups labels a merged channel's URLs: its
 * quality label ("FHD · H.265 · Alternativa 2"), else its own name, or "Padrão" when that name
 * is the group's shown name ([baseName]).
 */
fun variantLabel(channel: EnrichedChannel, baseName: String): String =
    variantInfo(channel, null).label.ifEmpty {
        channel.source.name.trim().takeIf { !it.equals(baseName, ignoreCase = true) } ?: "Padrão"
    }
