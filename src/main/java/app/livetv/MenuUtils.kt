/*
 * Builds the live TV menus. It hides auto and adult categories from non-premium users and converts
 * navigation categories to folders. It loads channel IDs in sorted order with adult entries
 * removed, and builds a channel window by merging navigation rows with the channels loaded for
 * them. It also flattens a category tree into typed menu rows.
 */
package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.GroupNameNormalizer
import com.zenvaria.tv.data.model.RadioChannelFilter
import com.zenvaria.tv.data.repository.LiveTvNavigationCategory
import com.zenvaria.tv.data.repository.LiveTvNavigationRow
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.SortMode
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.resolveSourceRef

// ─── Root menu ────────────────────────────────────────────────────────────────

internal fun filterVisible(
    isPremium: Boolean,
    categories: List<LiveTvNavigationCategory>
): List<LiveTvNavigationCategory> =
    if (isPremium) categories
    else categories.filterNot {
        // Premium users get the list unchanged; everyone else loses categories whose id starts
        // with "auto:" or whose type is auto or adult.
        it.categoryId.startsWith("auto:") ||
        it.categoryType == "auto" ||
        it.categoryType == "adult"
    }

/** True for a radio-type category other than the main "radio" entry. */
internal fun LiveCategory.isRadioFolder(): Boolean =
    type == CategoryType.Radio && id != "radio"

/**
 * True only for non-adult group categories that are the main "radio" entry or whose group title,
 * or the title when that is null, RadioChannelFilter accepts with an empty second argument.
 */
internal fun LiveTvNavigationCategory.isVisibleGroup() =
    categoryType == NAV_TYPE_GROUP && !isAdult &&
        (categoryId == "radio" || RadioChannelFilter.isRadioEntry(groupTitle ?: title, ""))

/**
 * The radio-titled entry and a custom-titled "radio" category keep their title; any other category
 * is retitled through withRadioTitle.
 */
internal fun LiveTvNavigationCategory.normalizeGroup(): LiveTvNavigationCategory =
    if (title == "📻 Rádios" || (isCustomTitle && categoryId == "radio")) this
    else copy(title = title.withRadioTitle(), playlistName = playlistName)

/**
 * Always yields a non-system playlist folder with sort order 0; the group title supplies both the
 * icon and playlistGroupName.
 */
internal fun LiveTvNavigationCategory.toFolder(): LiveCategory =
    LiveCategory(
        id = categoryId,
        label = title,
        count = displayCount,
        type = CategoryType.Folder,
        playlistId = playlistId,
        groupIcon = toGroupIcon(groupTitle),
        isPlaylist = true,
        isSystem = false,
        sortOrder = 0,
        playlistGroupName = groupTitle
    )

// ─── Channel loading ──────────────────────────────────────────────────────────

internal fun LiveTvCache.sortChannels(
    playlist: PlaylistConfig,
    salt: String,
    storageMode: StorageMode,
    ids: List<String>,
    sortMode: SortMode
): List<String> {
    // Empty input returns at once without touching the repository.
    if (ids.isEmpty()) return emptyList()
    // A thrown error or a missing channel index both give an empty list, so the caller cannot tell
    // them apart from no channels.
    val sorted = runCatching {
        iptvRepository.getChannelIndex(playlist, salt)?.sortChannels(ids, sortMode) ?: emptyList()
    }.getOrDefault(emptyList())
    if (sorted.isEmpty()) return emptyList()
    val rowsById = iptvRepository.getNavigationRows(playlist, salt, storageMode, sorted)
        .associateBy { it.representativeChannelId }
    // Only IDs with no navigation row are loaded as full channels, and the load is skipped when
    // every ID has a row.
    val missingIds = sorted.filterNot { it in rowsById }
    val channelsById = if (missingIds.isEmpty()) {
        emptyMap()
    } else {
        iptvRepository.loadChannelsByIds(missingIds).associateBy { it.id }
    }
    // The row's static adult flag decides when a row exists; otherwise the loaded channel is
    // checked, and an ID with neither a row nor a channel is dropped.
    return sorted.filter { channelId ->
        when (rowsById[channelId]?.isAdultStatic) {
            true -> false
            false -> true
            null -> channelsById[channelId]?.let { !it.isAdultChannel() } ?: false
        }
    }
}

internal fun LiveTvCache.buildCategory(
    playlistId: String,
    categoryId: String,
    offset: Int,
    limit: Int,
    total: Int,
    sliceRows: List<LiveTvNavigationRow>,
    favoriteIds: Set<String>,
    recentIds: Set<String>,
    blockIds: Set<String>
): LiveTvChannelWindow {
    val sliceIds = sliceRows.map { it.representativeChannelId }
    // One batch load covers the whole slice; the map is keyed by channel ID to match each row's
    // representative ID.
    val channelsById = iptvRepository.loadChannelsByIds(sliceIds).associateBy { it.id }
    // Overlay the navigation row's metadata on each loaded channel; rows without a channel are dropped
    val filtered = sliceRows.mapNotNull { row ->
        val channel = channelsById[row.representativeChannelId] ?: return@mapNotNull null
        // Row values win and the loaded channel fills the gaps; the row's country goes into number
        // and its language into country.
        channel.copy(
            name = row.name.ifBlank { channelsById[row.representativeChannelId]?.name ?: "" },
            group = row.groupTitle ?: channelsById[row.representativeChannelId]?.group ?: "",
            quality = row.qualityLabel ?: channelsById[row.representativeChannelId]?.quality,
            logo = row.logo ?: channelsById[row.representativeChannelId]?.logo,
            number = row.country ?: channelsById[row.representativeChannelId]?.number,
            country = row.language ?: channelsById[row.representativeChannelId]?.country,
            sourceRef = resolveSourceRef(row.sourceRef) ?: channelsById[row.representativeChannelId]?.sourceRef
        )
    }
    val navById = sliceRows.associateBy { it.representativeChannelId }
    // The row at the same index is tried first and the ID map is the fallback. If row 1 had no
    // channel, filtered[1] holds row 2's channel, the ID check fails, and navById supplies the
    // row.
    val liveRows = filtered.mapIndexed { i, ch ->
        val nav = sliceRows.getOrNull(i)?.takeIf { it.representativeChannelId == ch.id }
            ?: navById[ch.id]
        // Row data overrides the defaults from toChannelItem; with a row, isListedChannel takes
        // isHiddenByProvider and variantCount takes the row's count instead of 1.
        ch.toChannelItem(favoriteIds, recentIds, blockIds, null).copy(
            name = nav?.name ?: ch.name,
            group = nav?.groupTitle ?: ch.group,
            isListedChannel = nav?.isHiddenByProvider ?: isLiveChannel(ch),
            isAdult = nav?.isAdultStatic ?: ch.isAdultChannel(),
            countryCode = nav?.language ?: ch.country ?: buildDisplayName(ch.name, ch.group),
            language = nav?.country ?: ch.number
                ?: truncate("${ch.group} ${ch.name}", true),
            logo = nav?.logo ?: ch.logo,
            variantCount = nav?.variantCount ?: 1,
            nativeOrder = nav?.presentationOrdinal
        )
    }
    // The window keeps both the display rows and the merged Channel objects, in the same order.
    return LiveTvChannelWindow(playlistId, categoryId, offset, limit, total, liveRows, filtered)
}

internal fun LiveTvChannelWindow.withSelectionState(
    state: LiveTvOverlayState
): LiveTvChannelWindow {
    // Only the favourite, recent and blocked flags are recomputed from the overlay state; every
    // other row field stays as built.
    val favoriteChannelIds = state.favoriteChannelIds
    return copy(
        rows = rows.map { channel ->
            channel.copy(
                isFavorite = channel.id in favoriteChannelIds,
                isRecent = channel.id in state.recentSet,
                isManuallyBlocked = channel.id in state.manuallyBlockedSet
            )
        }
    )
}

// ─── Channel converters ───────────────────────────────────────────────────────

internal fun LiveTvNavigationCategory.resolveDisplayName(): String =
    if (isCustomTitle) { title } else { GroupNameNormalizer.normalizeGroupName(title) }

/** True when the channel has catch-up days, a catch-up source or type, or a timeshift stream URL. */
internal fun isLiveChannel(channel: Channel): Boolean =
    channel.catchupDays > 0 ||
        !channel.catchupSource.isNullOrBlank() ||
        !channel.catchupType.isNullOrBlank() ||
        channel.streamUrl.contains("/timeshift/", ignoreCase = true)

/**
 * sourceTag is the text before the first colon of the ID, so "xt:123" gives "xt"; an ID with no
 * colon or an empty prefix gives null.
 */
internal fun Channel.toChannelItem(
    favoriteIds: Set<String>,
    recentIds: Set<String>,
    blockIds: Set<String>,
    nativeOrder: Int? = null
): LiveTvChannelRow = LiveTvChannelRow(
    id = id,
    name = name,
    quality = quality,
    group = group,
    playlistId = playlistId,
    sourceTag = id.substringBefore(':', "").ifBlank { null },
    isFavorite = id in favoriteIds,
    isRecent = id in recentIds,
    isAdult = isAdultChannel(),
    isManuallyBlocked = id in blockIds,
    isListedChannel = isLiveChannel(this),
    countryCode = country ?: buildDisplayName(name, group),
    logo = logo,
    language = number ?: truncate("$group $name", true),
    variantCount = 1,
    nativeOrder = nativeOrder ?: sortOrder
)

/**
 * Appends rows depth-first, each category before its children, and every descendant receives the
 * same salt and fallback kind.
 */
internal fun flattenMenu(
    result: ArrayList<LiveTvCategoryRow>,
    salt: String,
    category: LiveCategory,
    kind: LiveTvCategoryKind
) {
    result.add(LiveTvCategoryRow(
        id = category.id,
        title = if (category.type == CategoryType.Radio) category.label else category.resolveName(),
        kind = if (category.playlistGroupName != null || category.id.startsWith("grp:") || category.hasFolder) {
            // Playlist-group markers take priority over all fixed IDs below.
            LiveTvCategoryKind.PLAYLIST_GROUP
        } else {
            when (category.id) {
                "all" -> LiveTvCategoryKind.ALL
                "fav" -> LiveTvCategoryKind.FAVORITES
                "recent" -> LiveTvCategoryKind.RECENTS
                "playback" -> LiveTvCategoryKind.PLAYBACK
                "adult" -> LiveTvCategoryKind.AUTO_ADULT
                "g-4k" -> LiveTvCategoryKind.AUTO_QUALITY
                "g-movies", "g-series", "g-sports", "g-docs",
                "g-news", "g-kids", "g-music" -> LiveTvCategoryKind.AUTO_LANGUAGE
                else -> {
                    // Any ID left unmatched that is two characters long or contains a hyphen
                    // counts as a country, so "de" or "x-y" become AUTO_COUNTRY; the "g-" IDs
                    // above are matched first.
                    if (category.id.length == 2 || category.id.contains('-')) LiveTvCategoryKind.AUTO_COUNTRY
                    else kind
                }
            }
        },
        folderId = category.folderName ?: salt,
        playlistName = category.playlistGroupName,
        count = category.count,
        isSystem = category.id == "adult" || category.type == CategoryType.Lock,
        isProtected = category.id == "adult" || category.type == CategoryType.Lock
    ))
    // No depth limit or cycle check is applied.
    category.children.forEach { flattenMenu(result, salt, it, kind) }
}

// ─── Constants ────────────────────────────────────────────────────────────────

private const val NAV_TYPE_GROUP = "group"
