package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.repository.IptvViewPreferences
import com.zenvaria.tv.data.repository.LiveTvIds
import com.zenvaria.tv.data.repository.hiddenCategoryKey

/**
 * What the live TV screen shows (LiveTvViewModel.uiState): the playlist's channels by group in
 * the playlist's order, the group whose channels are listed ([selectedGroup], null for all), the
 * playing channel ([playingChannelId]) and the URL it plays ([currentStreamUrl]), as
 * ReadyWithoutFirstFrameWatchdog reads them, and the load's state: [loading] while the channels
 * load, [noPlaylist] when no IPTV playlist is configured, [error] the failed load's message; the
 * guide's slice per channel id ([nowNext], as TvViewModel's snapshot keeps it) and [guideError],
 * why the guide could not be read.
 *
 * Adult channels ([adultChannelIds]: app.epg.AdultContentFilter.isAdultName of the channel's group
 * or name) stay out of the lists until [adultUnlocked] (the adult password entered, or the
 * profile's unlock still running, ProfileCooldown); [adultPrompt] is the password prompt's mode
 * while it shows, [adultError] its message, [pendingAdultChannelId] the adult channel that plays
 * once the password is right.
 *
 * [catchupProgram] is the past programme of the playing channel played from its archive (the
 * catch-up URL in [currentStreamUrl]), null while the channel plays live; [catchupError] why the
 * last programme chosen could not play from the archive (no catch-up URL answered as playable).
 */
data class LiveTvUiState(
    val channels: List<Channel> = emptyList(),
    val groups: List<String> = emptyList(),
    val selectedGroup: String? = null,
    val playingChannelId: String? = null,
    val currentStreamUrl: String? = null,
    val loading: Boolean = true,
    val noPlaylist: Boolean = false,
    val error: String? = null,
    val nowNext: Map<String, ChannelNowNext> = emptyMap(),
    val guideError: String? = null,
    val adultChannelIds: Set<String> = emptySet(),
    val adultUnlocked: Boolean = false,
    val adultPrompt: ClientConfig? = null,
    val adultError: String? = null,
    val pendingAdultChannelId: String? = null,
    val catchupProgram: EpgProgram? = null,
    val catchupError: String? = null,
    /**
     * Bumped by the live recovery's retries ([LiveTvViewModel.onPlaybackError]) and a catch-up's
     * seeks ([LiveTvViewModel.seekCatchup]): the player prepares the stream again.
     */
    val playbackAttempt: Int = 0,
    /** The live recovery's notice (reconnecting, switching source, all sources failed), else null. */
    val recoveryMessage: String? = null,
    /**
     * Quick zap (route "tv?quickZap=true"): the playing channel full screen, without the lists;
     * [quickZapOverlayVisible] while the compact channel list over it is open.
     */
    val quickZap: Boolean = false,
    val quickZapOverlayVisible: Boolean = false,
    /**
     * The channels' playback variant index ([groupChannels]): the entries of one channel in several
     * qualities under one key, best first. The lists show one entry per key.
     */
    val variantIndex: LiveTvPlaybackVariantIndex = LiveTvPlaybackVariantIndex(emptyMap(), emptyMap()),
    /** The channel whose variant picker is open (LiveTvViewModel.openVariantPicker), else null. */
    val variantPickerChannelId: String? = null,
    /**
     * A catch-up's place in its programme (LiveTvPlaybackEngineInput's catch-up offsets): the
     * archive URL playing starts [catchupAnchorMs] after the programme's start
     * (catchupUrlAnchorOffsetMs), the player starts [catchupSeekMs] into that stream
     * (catchupInSegmentSeekMs), and [catchupPositionMs] is where it plays on the programme's
     * timeline (the player's position plus the anchor, at most the programme's length, as
     * PlaybackPositionUpdater reads it).
     */
    val catchupAnchorMs: Long = 0L,
    val catchupSeekMs: Long = 0L,
    val catchupPositionMs: Long = 0L,
    /** The profile's favourite channel ids, the last added first (IptvRepository.favoriteChannels). */
    val favoriteChannels: List<String> = emptyList(),
    /** The profile's recently watched channel ids, the last played at the end (IptvRepository.recentChannels). */
    val recentChannels: List<String> = emptyList(),
    /** The channel whose options menu is open (the Menu key: LiveTvViewModel.openChannelOptions), else null. */
    val channelOptionsChannelId: String? = null,
    /** The profile's locked categories' keys ("playlist|group": profileLockedCategoriesKey). */
    val lockedCategoryKeys: Set<String> = emptySet(),
    /** The group whose options menu is open (a long press on it: LiveTvViewModel.openCategoryOptions), else null. */
    val categoryOptionsGroup: String? = null,
    /** The full-screen guide is open (LiveTvViewModel.openFullscreenGuide), over the lists. */
    val fullscreenGuide: Boolean = false,
    /** The profile's view preferences: the categories' order and each category's channel order (IptvRepository.viewPreferences). */
    val viewPreferences: IptvViewPreferences = IptvViewPreferences.Empty,
    /** The profile's hidden categories' keys ("playlist|group": IptvRepository.hiddenCategories). */
    val hiddenCategoryKeys: Set<String> = emptySet(),
) {
    /**
     * The channels that may be listed: all of them once unlocked, else those not adult; a hidden
     * category's channels never ("Some das categorias, da busca e de Todos canais").
     */
    val allowedChannels: List<Channel>
        get() = (if (adultUnlocked) channels else channels.filter { it.id !in adultChannelIds })
            .let { listed -> if (hiddenCategoryKeys.isEmpty()) listed else listed.filter { hiddenCategoryKey(it) !in hiddenCategoryKeys } }

    /** The hidden groups, in the playlist's order (CategoryOptionsMenu's "Mostrar ... ocultas" lists them). */
    val hiddenGroups: List<String>
        get() = groups.filter { group -> channels.any { it.group == group && hiddenCategoryKey(it) in hiddenCategoryKeys } }

    /** The channels listed: the selected group's, or all of them (adult ones only once unlocked). */
    val visibleChannels: List<Channel>
        get() {
            val listed = when (selectedGroup) {
                null -> allowedChannels
                // The favourites group: the favourite channels in the order they were added (TvUiStateBuilder).
                FAVORITES_GROUP -> allowedChannels.filter { it.id in favoriteChannels }.sortedBy { favoriteChannels.indexOf(it.id) }
                // The recents group: the last played first (LiveCategoryIndex's "recent" reads them reversed).
                RECENTS_GROUP -> recentChannels.asReversed().mapNotNull { id -> allowedChannels.firstOrNull { it.id == id } }
                else -> allowedChannels.filter { it.group == selectedGroup }
            }.ordered(viewPreferences.channelSorts[channelSortKey(selectedGroup)])
            // A channel of several variants is listed once, where its first entry stands, as its
            // best variant (rankGroups' merged channel plays its best URL first).
            val seen = HashSet<String>()
            return listed.mapNotNull { channel ->
                val key = variantIndex.keyByChannelId[channel.id] ?: return@mapNotNull channel
                if (seen.add(key)) variantsOf(channel).firstOrNull() ?: channel else null
            }
        }

    /** [channel]'s variants that may be listed, best first (the channel alone when it has no other). */
    fun variantsOf(channel: Channel): List<Channel> {
        val key = variantIndex.keyByChannelId[channel.id] ?: return listOf(channel)
        val allowed = if (adultUnlocked) null else adultChannelIds
        return variantIndex.groupsByKey[key].orEmpty().map { it.source }
            .filter { allowed == null || it.id !in allowed }
            .ifEmpty { listOf(channel) }
    }

    /** The channel whose variant picker is open. */
    val variantPickerChannel: Channel?
        get() = variantPickerChannelId?.let { id -> channels.firstOrNull { it.id == id } }

    /** The groups listed: those with a channel that may be listed. */
    val visibleGroups: List<String>
        get() = allowedChannels.map { it.group }.toSet().let { shown -> groups.filter { it in shown } }
            // In the profile's category order (the favourites and recents groups stay on top).
            .sortedCategories(viewPreferences.categorySort)
            // "Meus favoritos" comes first once a listed channel is a favourite (stale ids alone do not add it).
            .let { listed -> if (allowedChannels.any { it.id in favoriteChannels }) listOf(FAVORITES_GROUP) + listed else listed }
            // "Recentes" before them once a listed channel was played (CategoryLoader: all, recent, favourites, the rest).
            .let { listed -> if (allowedChannels.any { it.id in recentChannels }) listOf(RECENTS_GROUP) + listed else listed }

    /** The channel whose options menu is open. */
    val channelOptionsChannel: Channel?
        get() = channelOptionsChannelId?.let { id -> channels.firstOrNull { it.id == id } }

    /**
     * The channel-sort key of [group]'s channels (null: all channels), as the catalog keys its
     * categories: a playlist group by its id (LiveTvIds.buildGroupKey of its playlist and name).
     */
    fun channelSortKey(group: String?): String = when (group) {
        null -> categorySortKey("all", null)
        FAVORITES_GROUP -> categorySortKey("fav", null)
        RECENTS_GROUP -> categorySortKey("recent", null)
        else -> categorySortKey(LiveTvIds.buildGroupKey(channels.firstOrNull { it.group == group }?.playlistId.orEmpty(), group), group)
    }

    /** True when a channel of [group] is in a locked category (its channels ask for the adult password). */
    fun isGroupLocked(group: String): Boolean = channels.any { it.group == group && isChannelLocked(it, lockedCategoryKeys) }

    /** True while adult channels are hidden (the playlist has some and they are locked). */
    val adultLocked: Boolean
        get() = !adultUnlocked && adultChannelIds.isNotEmpty()

    /** The playing channel, when it is in the playlist. */
    val playingChannel: Channel?
        get() = channels.firstOrNull { it.id == playingChannelId }
}

/** The favourites group's name (TvUiStateBuilder's "Meus favoritos"). */
const val FAVORITES_GROUP = "Meus favoritos"

/** The recently watched channels' group name (CategoryLoader's "recent" category). */
const val RECENTS_GROUP = "Recentes"
