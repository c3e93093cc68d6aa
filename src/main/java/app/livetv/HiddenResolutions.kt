package app.livetv

import app.epg.CachedProfile
import app.epg.ContentEntry
import app.epg.HideMode
import app.epg.StreamNameParser
import app.epg.Variant
import cache.ParseCache
import com.zenvaria.tv.data.model.Channel

/**
 * The channels live TV still offers under the profile's [hidden] resolutions
 * (HiddenResolutionPrefs.loadHiddenSet), as CachedPlaylistLoader's quality gate drops them (that
 * file and QualityResolver are out of the build): a channel whose resolution or H.265 coding is
 * not SHOW is hidden, unless no channel of its kind (the variant key of [groupChannels]) stays
 * shown and neither of its modes is HIDE (HIDE_KEEP keeps a channel that exists only there).
 */
fun hideResolutions(channels: List<Channel>, hidden: CachedProfile): List<Channel> {
    if (hidden.showsAll()) return channels
    val cache = ParseCache()
    val ids = StreamNameParser.channelIds(channels.map { it.name }, cache)
    val keys = channels.mapIndexed { index, channel -> channel.playlistId + "|" + channel.group + "|" + ids[index] }
    val visibility = channels.map { channel -> computeVisibility(qualityOf(channel, cache), hidden) }
    // A kind survives when one of its channels is not affected.
    val surviving = keys.filterIndexed { index, _ -> !visibility[index].first }.toHashSet()
    return channels.filterIndexed { index, _ ->
        val (affected, keepAlone) = visibility[index]
        !affected || (keepAlone && keys[index] !in surviving)
    }
}

/** QualityResolver.resolveQuality's classes: SD below 720 lines, HD below 1080, FULL_HD below 1440, else UHD. */
private fun qualityOf(channel: Channel, cache: ParseCache): Variant {
    val info = StreamNameParser.buildInfo(channel.streamUrl, StreamNameParser.parseCached(channel.name, cache).items)
    val height = info.height
    val resolution = if (height > 0) {
        when {
            height < 720 -> ContentEntry.SD
            height < 1080 -> ContentEntry.HD
            height < 1440 -> ContentEntry.FULL_HD
            else -> ContentEntry.UHD
        }
    } else null
    return Variant(resolution, info.hevc)
}

/**
 * QualityResolver.computeVisibility: `first` = the resolution or H.265 mode is not SHOW;
 * `second` = that, and neither is HIDE. An unknown resolution counts as SHOW.
 */
private fun computeVisibility(quality: Variant, filter: CachedProfile): Pair<Boolean, Boolean> {
    val resolutionMode = quality.resolution?.let { filter.modeFor(it) } ?: HideMode.SHOW
    val hevcMode = if (quality.hevc) filter.modeFor(ContentEntry.H265) else HideMode.SHOW
    val affected = !(resolutionMode == HideMode.SHOW && hevcMode == HideMode.SHOW)
    val noneHidden = resolutionMode != HideMode.HIDE && hevcMode != HideMode.HIDE
    return Pair(affected, affected && noneHidden)
}
