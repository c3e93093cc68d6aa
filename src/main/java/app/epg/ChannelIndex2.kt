/*
 * Builds an in-memory index of live TV channels from one or more playlist snapshots and serves
 * navigation rows from it: category lists, folders, pages of channels, single channels, favorites
 * and search results. The constructor does all the indexing once. Merged members become
 * ChannelGroup records at fixed positions, duplicate channels are linked through canonicalIndex,
 * and groups and folders store member positions as IntArrays. Query methods first call
 * applyFilters, which returns null when nothing is hidden and otherwise filtered copies of the
 * groups. They then sort and page the chosen entry and turn positions into rows with
 * toChannelItem. Filter results and folder groups are kept in two-slot caches in volatile fields,
 * and sorted orders are cached on the entries.
 */
package app.epg

import com.zenvaria.tv.data.repository.LiveTvCategoryGroupMember
import com.zenvaria.tv.data.repository.LiveTvIds
import com.zenvaria.tv.data.repository.LiveTvNavigationCategory
import com.zenvaria.tv.data.repository.LiveTvNavigationRow
import com.zenvaria.tv.data.repository.LiveTvNavigationVariant
import com.zenvaria.tv.data.repository.SortMode
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.XtreamUrlNormalizer
import com.zenvaria.tv.data.repository.AdultContentFilter
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.PlaylistGroupKey
import app.util.LiveTvIcons
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * One immutable index per set of sections. All position-based arrays (canonicalIndex,
 * reverseIndex, the members of each entry, the caches) are sized by channels.size and indexed by
 * ChannelGroup.position.
 */
class ChannelIndex2 constructor(
    val playlistId: String,
    val providerName: String,
    val source: StorageMode,
    val fetchedAt: Long,
    val expiresAt: Long,
    val sections: List<PlaylistSnapshot>
) {
    /**
     * With one section its alias map is used as is. With several, the maps are merged in section
     * order, so a key present in two sections takes the later section's target.
     */
    val aliases: Map<String, String> = if (sections.size == 1) sections.single().aliases else sections.fold(mutableMapOf<String, String>()) { acc, s -> acc.putAll(s.aliases); acc }

    // Holds the two most recently used filter results.
    @Volatile var filterCache: List<ChannelIndex> = emptyList()
    /**
     * Keyed by section playlistId and holding only sections whose marks are not empty.
     * applyFilters reads the saved hidden channels from it.
     */
    val filtersByCategory: LinkedHashMap<String, ChannelMarks>
    // Holds the two most recently used folder groups.
    @Volatile var memberCache: List<FolderCacheEntry> = emptyList()

    /**
     * Maps channel id to Channel. When several sections share an id, the first section's channel
     * is kept because of putIfAbsent.
     */
    val channelsById = HashMap<String, Channel>()
    /**
     * Maps a channel id to the position of the ChannelGroup that carries it. The first mapping
     * written wins, so ids whose channel sits in the same group are registered before the
     * catch-all pass further down.
     */
    val indexByKey = HashMap<String, Int>()
    val channels: ArrayList<ChannelGroup>
    /**
     * For each position, the position of the first non-adult channel with the same name and URL
     * list (itself if it is first), or -1 for adult channels.
     */
    val canonicalIndex: IntArray
    /**
     * For each unique non-adult channel, its order inside the "all" group; -1 for duplicates and
     * adult channels.
     */
    val reverseIndex: IntArray
    val entries: ArrayList<PlaylistEntry>
    val groupsById: LinkedHashMap<String, PlaylistEntry>
    val folders: ArrayList<PlaylistEntry2>
    /**
     * Maps a group id to the index in folders of the single folder that claims it.
     */
    val folderIndexByChannel: HashMap<String, Int>

    /**
     * Everything is computed here in a fixed order: channels and regular groups first, then
     * deduplication, then the synthetic groups, the radio group, final ordering and folders. Later
     * steps read the results of earlier ones.
     */
    init {
        val filtersByCategory = LinkedHashMap<String, ChannelMarks>()
        for (section in sections) {
            if (section.marks.isEmpty()) continue
            filtersByCategory[section.playlistId] = section.marks
        }
        this.filtersByCategory = filtersByCategory
        val channels = ArrayList<ChannelGroup>()
        val groups = ArrayList<PlaylistEntry>()

        val groupEntries = ArrayList<PlaylistEntry>()
        val radioChannelIndices = ArrayList<Int>()
        val radioPlaylistIds = LinkedHashSet<String>()
        var radioPlaylistName: String? = null
        var radioDirectChannelCount = 0
        var radioGroupOrderIndex: Int? = null

        for (playlist in sections) {
            // Maps each key of the playlist's channel map to that channel's id, so member URL
            // lists can be resolved to channel ids.
            val playlistChannels = HashMap<String, String>(playlist.channels.size * 2)
            for ((key, channel) in playlist.channels) {
                playlistChannels[key] = channel.id
                channelsById.putIfAbsent(channel.id, channel)
            }

            for ((groupIndex, sourceGroup) in playlist.groups.withIndex()) {
                // Every group titled "Rádios", in any playlist, is folded into one shared group
                // with the fixed id "radio" instead of getting its own entry.
                val isRadioGroup = sourceGroup.title == "R\u00e1dios"
                val groupId = if (isRadioGroup) "radio" else LiveTvIds.buildGroupKey(playlist.playlistId, sourceGroup.title)
                var entryCount = 0
                val channelIndices = ArrayList<Int>(sourceGroup.members.size)

                for ((memberIndex, merged) in sourceGroup.members.withIndex()) {
                    val liveUrls = ArrayList<String>(merged.urlList.size)
                    val liveNames = ArrayList<String>(merged.urlList.size)
                    for (url in merged.urlList) {
                        // URLs missing from this playlist are skipped, and so is a second URL that
                        // resolves to an id already taken. This keeps liveNames and liveUrls
                        // parallel and free of repeated ids.
                        val name = playlistChannels[url] ?: continue
                        if (name in liveNames) continue
                        liveNames += name
                        liveUrls += url
                    }
                    // The display id comes from primaryUrl, else the first listed URL, else the
                    // first live id. A member with none of these is dropped without creating a
                    // channel.
                    val selectedUrl = merged.primaryUrl ?: merged.urlList.firstOrNull()
                    val selectedName = selectedUrl?.let { playlistChannels[it] } ?: liveNames.firstOrNull() ?: continue
                    var qualityMask = 0
                    // Each live URL sets one bit for its quality rank. A stored label is ranked
                    // through LiveTvIcons. Otherwise the rank comes from the channel name's tier:
                    // 4K gives 4, FHD 3, HD 2, SD 1 and anything else 0. Two URLs resolving to 4K
                    // and HD give 1 shl 4 or 1 shl 2, which is 20.
                    for ((aliasIndex, alias) in liveUrls.withIndex()) {
                        val qualityLabel = merged.urlLabels[alias]
                        val qualityRank = when {
                            qualityLabel != null -> LiveTvIcons.qualityRank(qualityLabel)
                            else -> {
                                val name = channelsById[liveNames[aliasIndex]]?.name ?: merged.name
                                when (QualityResolver.resolveQualityFromNames(name, 4, sourceGroup.title).tier) {
                                    QualityTier._4K -> 4
                                    QualityTier.FHD -> 3
                                    QualityTier.HD -> 2
                                    QualityTier.SD -> 1
                                    else -> 0
                                }
                            }
                        }
                        qualityMask = qualityMask or (1 shl qualityRank)
                    }

                    // The key is stable within a snapshot: playlist "p1", group index 2, member 5
                    // without a mergeKey gives "pt|p1|2|i:5". A merge key "x" would give
                    // "pt|p1|2|k:x". groupIndex counts within the group, and for radio it counts
                    // across all radio groups combined.
                    val channel = ChannelGroup(
                        position = channels.size,
                        channelKey = "pt|${playlist.playlistId}|$groupIndex|${merged.mergeKey?.let { "k:$it" } ?: "i:$memberIndex"}",
                        playlistId = playlist.playlistId,
                        category = sourceGroup.title,
                        group = groupId,
                        groupIndex = if (isRadioGroup) radioChannelIndices.size else channelIndices.size,
                        source = merged,
                        name = selectedName,
                        aliases = liveNames,
                        extraNames = liveUrls,
                        isAdult = merged.isAdult,
                        hasEpgMetadata = merged.epgIdAlternatives.isNotEmpty() || liveNames.any { alias ->
                            channelsById[alias]?.let { candidate ->
                                candidate.catchupDays > 0 || candidate.catchupSource?.isNotBlank() == true || candidate.catchupType?.isNotBlank() == true
                            } == true
                        },
                        resolutionMask = qualityMask
                    )
                    // The position is channels.size before the add, so each channel's position
                    // equals its index in channels.
                    channels += channel
                    if (isRadioGroup) radioChannelIndices += channel.position else channelIndices += channel.position

                    // Only ids whose source channel is listed under this same group title are
                    // registered here and counted in entryCount. That count becomes the group's
                    // channelCount.
                    for ((aliasIndex, alias) in liveUrls.withIndex()) {
                        val aliasChannel = playlist.channels[alias]
                        if (aliasChannel != null && aliasChannel.group == sourceGroup.title) {
                            indexByKey.putIfAbsent(liveNames[aliasIndex], channel.position)
                            entryCount += 1
                        }
                    }
                }

                // Only the first non-empty radio group sets the insertion point, because
                // radioPlaylistName is assigned just after. No point is set if no regular group
                // follows it in its playlist, and the radio group then goes last.
                if (isRadioGroup) {
                    // The radio group goes before the next regular group of the first playlist that has radios.
                    if (radioPlaylistName == null && sourceGroup.members.isNotEmpty() &&
                        playlist.groups.drop(groupIndex + 1).any { it.title !in RadioTextNormalizer.radioLabels }
                    ) {
                        radioGroupOrderIndex = groupEntries.size
                    }
                    radioDirectChannelCount += entryCount
                    if (radioPlaylistName == null && sourceGroup.members.isNotEmpty()) radioPlaylistName = playlist.playlistId
                    if (sourceGroup.members.isNotEmpty()) radioPlaylistIds += playlist.playlistId
                } else if (channelIndices.isNotEmpty()) {
                    // A title stored in the playlist's marks overrides the display name built from
                    // the raw title. The entry counts as adult only when all its channels are
                    // adult, and as hidden when its raw title is listed in the marks' hidden
                    // groups.
                    val remoteTitle = playlist.marks.titleOf(sourceGroup.title)
                    groupEntries += PlaylistEntry(
                        groupId,
                        "group",
                        remoteTitle ?: ChannelListParser.displayGroupName(sourceGroup.title),
                        sourceGroup.title,
                        playlist.playlistId,
                        0,
                        channelIndices.toIntArray(),
                        channelIndices.all { channels[it].isAdult },
                        entryCount,
                        remoteTitle != null,
                        sourceGroup.title in playlist.marks.hiddenGroups
                    )
                }
            }
        }

        // The second pass maps every remaining alias id. putIfAbsent keeps the same-group mappings
        // made above, and otherwise the channel with the lowest position wins.
        for (channel in channels) {
            for (alias in channel.aliases) {
                indexByKey.putIfAbsent(alias, channel.position)
            }
        }

        this.channels = channels

        // Non-adult channels sharing name and stream list point to the first one of them.
        val uniqueIndices = ArrayList<Int>(channels.size)
        canonicalIndex = IntArray(channels.size) { -1 }
        val canonicalByUrlList = HashMap<Pair<String, List<String>>, Int>(channels.size * 2)
        // Adult channels are left at -1 and never join uniqueIndices. They are deduplicated
        // separately for the adult group below.
        for (channel in channels) {
            if (channel.isAdult) continue
            val signature = channel.source.name to channel.source.urlList
            val duplicate = canonicalByUrlList[signature]
            if (duplicate != null) {
                canonicalIndex[channel.position] = duplicate
                continue
            }
            canonicalByUrlList[signature] = channel.position
            canonicalIndex[channel.position] = channel.position
            uniqueIndices += channel.position
        }
        reverseIndex = IntArray(channels.size) { -1 }
        // Example: if channel 2 duplicates channel 0 and channel 1 is unique, canonicalIndex is
        // [0, 1, 0] and reverseIndex is [0, 1, -1].
        uniqueIndices.forEachIndexed { order, index -> reverseIndex[index] = order }

        val groupIdGenerator = Ref.IntRef()
        // The synthetic groups take positions from the shared counter in this order: all,
        // playback, adult, then 4K, FHD, HD and SD. addGroup skips an empty list without consuming
        // a number.
        groups.addGroup(playlistId, groupIdGenerator, "all", "all", "Todos canais", uniqueIndices, false)
        // "playback" holds the unique channels that have EPG alternatives or catchup data on any
        // alias.
        groups.addGroup(playlistId, groupIdGenerator, "playback", "playback", "Playback", uniqueIndices.filterTo(ArrayList()) { channels[it].hasEpgMetadata }, false)

        val adultIndices = ArrayList<Int>()
        val adultSignatures = HashSet<Pair<String, List<String>>>()
        for (channel in channels) {
            // Adult channels are listed once per name and URL-list signature, keeping the first
            // position seen.
            if (channel.isAdult && adultSignatures.add(channel.source.name to channel.source.urlList)) adultIndices += channel.position
        }
        groups.addGroup(playlistId, groupIdGenerator, "auto:adult", "adult", "Adultos", adultIndices, true)

        listOf(
            Triple("auto:4k", 4, "Canais 4K"),
            Triple("auto:fhd", 3, "Canais FHD"),
            Triple("auto:hd", 2, "Canais HD"),
            Triple("auto:sd", 1, "Canais SD")
        ).forEach { (id, bit, name) ->
            groups.addGroup(playlistId, groupIdGenerator, id, "auto", name, uniqueIndices.filterTo(ArrayList()) { channels[it].resolutionMask and (1 shl bit) != 0 }, false)
        }

        // The merged radio group gathers the marks of every playlist that contributed radio
        // channels.
        val radioGroup: PlaylistEntry? = if (radioChannelIndices.isEmpty()) {
            null
        } else {
            val marks = radioPlaylistIds.map { id ->
                sections.firstOrNull { it.playlistId == id }?.marks
                    ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            // The stored title is used only when all contributing playlists report the same value.
            // If they differ, or all report none, the group falls back to "Rádios". The group is
            // hidden only if every contributing playlist hides it.
            val remoteTitle = marks.map { it.titleOf("R\u00e1dios") }.distinct().singleOrNull()
            PlaylistEntry(
                "radio",
                "group",
                remoteTitle ?: "R\u00e1dios",
                "R\u00e1dios",
                radioPlaylistName ?: playlistId,
                0,
                radioChannelIndices.toIntArray(),
                false,
                radioDirectChannelCount,
                remoteTitle != null,
                marks.isNotEmpty() && marks.all { "R\u00e1dios" in it.hiddenGroups }
            )
        }

        // The radio group is inserted just before the regular group at the recorded index. When no
        // index was recorded, it is appended after all groups. addEntry renumbers positions as
        // entries are added.
        val radioOrder = radioGroupOrderIndex?.takeIf { radioGroup != null && it < groupEntries.size }
        for ((index, entry) in groupEntries.withIndex()) {
            if (radioOrder != null && index == radioOrder) groups.addEntry(groupIdGenerator, radioGroup!!)
            groups.addEntry(groupIdGenerator, entry)
        }
        if (radioGroup != null && radioOrder == null) groups.addEntry(groupIdGenerator, radioGroup)

        this.entries = groups
        // The lookup by id keeps the final display order of entries.
        this.groupsById = groups.associateByTo(LinkedHashMap()) { it.id }

        val folders = ArrayList<PlaylistEntry2>()
        val folderIndexByChannel = HashMap<String, Int>()
        // Folders come from each playlist's marks. A group is claimed by the first folder that
        // names it, because groups already present in folderIndexByChannel are rejected for later
        // folders.
        for (playlist in sections) {
            for (folder in playlist.marks.folders) {
                val groupIds = folder.groupTitles
                    .mapNotNull { title ->
                        val groupId = LiveTvIds.buildGroupKey(playlist.playlistId, title)
                        // Only existing regular, non-adult groups qualify. Titles that resolve to
                        // no group are dropped silently.
                        groupsById[groupId]
                            ?.takeIf { it.type == "group" && !it.isAdult && groupId != "radio" && groupId !in folderIndexByChannel }
                            ?.let { groupId }
                    }
                    .distinct()
                    .sortedWith(Comparator { left, right ->
                        val leftPosition = groupsById.getValue(left).position
                        val rightPosition = groupsById.getValue(right).position
                        when {
                            leftPosition != rightPosition -> leftPosition - rightPosition
                            else -> left.compareTo(right)
                        }
                    })
                // A folder with no qualifying group is not created and does not take a folder
                // index.
                if (groupIds.isEmpty()) continue

                val folderPosition = folders.size
                folders += PlaylistEntry2(
                    "pasta:${playlist.playlistId}:${folder.title.trim()}",
                    folder.title,
                    folder.name,
                    playlist.playlistId,
                    groupIds
                )
                for (groupId in groupIds) folderIndexByChannel[groupId] = folderPosition
            }
        }
        this.folders = folders
        this.folderIndexByChannel = folderIndexByChannel
    }

    /**
     * Unlike channelsById, this keeps every channel of every section, including ids repeated
     * across sections.
     */
    fun collectChannels(): ArrayList<Channel> =
        ArrayList<Channel>().also { result -> sections.forEach { section -> result += section.channels.values } }

    /**
     * Uses the filtered entries when applyFilters returns a result, so hidden channels and emptied
     * groups are already reflected in the counts.
     */
    fun toGroupItems(
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): ArrayList<LiveTvNavigationCategory> =
        (applyFilters(hiddenGroups, channels)?.entries ?: entries).mapTo(ArrayList()) { entry ->
            LiveTvNavigationCategory(
                entry.playlistId, source, entry.id, entry.type, entry.name, entry.title, entry.position,
                entry.channelCount, entry.members.size, entry.isAdult, entry.type, providerName,
                entry.hasRemoteTitle, entry.isHidden, entry.hiddenCount, null
            )
        }

    /**
     * For each requested folder id, counts the distinct channels of the listed groups that really
     * belong to that folder. Ids of unknown folders are left out of the result.
     */
    fun buildFolderMap(
        folders: LinkedHashMap<String, List<String>>,
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): Map<String, Int> {
        if (this.folders.isEmpty() || folders.isEmpty()) return emptyMap()
        val groupById = applyFilters(hiddenGroups, channels)?.entriesById ?: groupsById
        // A single array is shared by all folders. Each folder gets a new token (1, 2, …), so
        // marks from earlier folders never match and the array is never cleared. Token 0 is never
        // used because the array starts zeroed.
        val seenMembers = IntArray(this.channels.size)
        val result = HashMap<String, Int>(folders.size * 2)
        var token = 0

        for ((folderId, groupIds) in folders) {
            val folderIndex = this.folders.indexOfFirst { it.id == folderId }
            if (folderIndex < 0) continue
            val folderGroupIds = groupIds.filterTo(ArrayList()) { groupId ->
                folderIndexByChannel[groupId] == folderIndex
            }
            result[folderId] = countNewIndices(
                groupIds = folderGroupIds,
                groupById = groupById,
                seen = seenMembers,
                token = ++token
            )
        }
        return result
    }

    /**
     * Returns one "pasta" category per folder in folder order. Groups that the filter removed are
     * dropped from each folder's list before counting.
     */
    fun buildFolders(
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): List<LiveTvNavigationCategory> {
        if (folders.isEmpty()) return emptyList()

        val groupById = applyFilters(hiddenGroups, channels)?.entriesById ?: groupsById
        val seenMembers = IntArray(this.channels.size)
        return folders.mapIndexed { position, folder ->
            val folderGroups = folder.groupIds.filterTo(ArrayList()) { it in groupById }
            // Tokens are position + 1, so they start at 1 and differ between folders, for the same
            // reason as in buildFolderMap.
            val members = countNewIndices(folderGroups, groupById, seenMembers, position + 1)
            LiveTvNavigationCategory(
                folder.playlistId, source, folder.id, "pasta", folder.name, folder.title, position,
                members, members, false, "pasta", providerName, true, false, 0, folderGroups
            )
        }
    }

    /**
     * Looks up the exact trimmed id only. findChannelById also falls back to the alias map.
     */
    fun findChannel(id: String): Channel? = channelsById[id.trim()]

    fun findChannelById(id: String): Channel? =
        channelsById[id.trim()] ?: aliases[id.trim()]?.let { channelsById[it] }

    /**
     * Keeps the input order, skips unknown ids and keeps repeated ids.
     */
    fun resolveChannels(channelIds: ArrayList<String>): ArrayList<Channel> =
        ArrayList<Channel>().also { result -> channelIds.forEach { id -> channelsById[id.trim()]?.let(result::add) } }

    // Counts channels not yet marked with this token, treating duplicates as one channel.
    fun countNewIndices(
        groupIds: ArrayList<String>,
        groupById: Map<String, PlaylistEntry>,
        seen: IntArray,
        token: Int
    ): Int {
        var count = 0
        for (groupId in groupIds) {
            val group = groupById[groupId] ?: continue
            for (rawIndex in group.members) {
                val index = canonicalIndex[rawIndex].takeIf { it >= 0 } ?: rawIndex
                if (seen[index] != token) {
                    seen[index] = token
                    count++
                }
            }
        }
        return count
    }

    /**
     * Builds the channel list of one folder from the requested group order and per-group sort.
     * Returns null for an unknown folder id.
     */
    fun getFolderGroup(
        folderId: String,
        members: List<LiveTvCategoryGroupMember>,
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): PlaylistEntry? {
        val folderIndex = folders.indexOfFirst { it.id == folderId }
        if (folderIndex < 0) return null
        val folder = folders[folderIndex]
        // The cache is read once into a local. A hit needs the folder id, the members list, the
        // hidden groups and the channel hiding to all be equal.
        val cache = memberCache
        cache.firstOrNull {
            it.folderId == folderId && it.members == members && it.hiddenGroups == hiddenGroups && it.channels == channels
        }?.let { return it.entry }

        val groupById = applyFilters(hiddenGroups, channels)?.entriesById ?: groupsById
        // Without explicit members, the folder's own groups are used in their stored order with
        // default sorting.
        val orderedMembers = members.ifEmpty {
            folder.groupIds.map { LiveTvCategoryGroupMember(it, SortMode.DEFAULT) }
        }
        val included = BooleanArray(this.channels.size)
        val indices = ArrayList<Int>()
        for (member in orderedMembers) {
            // Groups that are not assigned to this folder are skipped even when requested, and so
            // are groups the filter removed.
            if (folderIndexByChannel[member.groupId] != folderIndex) continue
            val group = groupById[member.groupId] ?: continue
            for (index in getSortedIndices(group, member.sortOrder)) {
                val canonical = canonicalIndex[index].takeIf { it >= 0 } ?: index
                // A channel that recurs through a duplicate is kept only at its first occurrence.
                // The entry stores the raw position, not the canonical one.
                if (!included[canonical]) {
                    included[canonical] = true
                    indices.add(index)
                }
            }
        }
        val entry = PlaylistEntry(folder.id, "pasta", folder.name, null, folder.playlistId, 0, indices.toIntArray(), false, indices.size, true)
        // The new entry goes in front and only the previous newest is kept, so at most two folder
        // results are cached.
        memberCache = listOf(FolderCacheEntry(folderId, members, hiddenGroups, channels, entry)) + cache.take(1)
        return entry
    }

    /**
     * Returns null when nothing can be hidden: no hidden groups, no hidden channels in the
     * caller's settings, and no saved hidden channels in any playlist's marks. Callers then use
     * the unfiltered entries.
     */
    fun applyFilters(
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): ChannelIndex? {
        if (hiddenGroups.isEmpty() && channels.hiddenChannels.isEmpty() &&
            filtersByCategory.values.all { it.hiddenChannels.isEmpty() }
        ) return null

        val cache = filterCache
        cache.firstOrNull { it.hiddenGroups == hiddenGroups && it.channels == channels }?.let { return it }

        val effectiveHidden = HashSet(hiddenGroups)
        val channelMask = BooleanArray(this.channels.size)
        var hasHiddenChannels = false

        // A channel is masked when the caller lists its source name under its playlist. It is also
        // masked when the playlist's marks hide it under its category, unless the caller lists it
        // as shown.
        for (channel in this.channels) {
            val name = channel.source.name
            val manuallyHidden = channels.hiddenChannels[channel.playlistId]?.contains(name) == true
            val savedQualityHidden = !manuallyHidden && filtersByCategory[channel.playlistId]?.let { filter ->
                filter.hiddenChannels[channel.category]?.contains(name) == true &&
                    channels.shownChannels[channel.playlistId]?.contains(name) != true
            } == true
            if (manuallyHidden || savedQualityHidden) {
                channelMask[channel.position] = true
                hasHiddenChannels = true
            }
        }
        val visibleFolderGroups = if (hasHiddenChannels) channelMask else null

        // Hiding a folder also hides every group inside it.
        var hiddenCategoryIds: Set<String> = hiddenGroups
        if (folders.isNotEmpty() && hiddenGroups.isNotEmpty()) {
            var expanded: HashSet<String>? = null
            for (folder in folders) {
                // A folder is hidden through the key of its playlist and title. Each of its
                // groups' titles is then added as a hidden key, but only in the expanded copy used
                // for channel membership.
                if (PlaylistGroupKey.keyOf(folder.playlistId, folder.title) in hiddenGroups) {
                    val target = expanded ?: HashSet(hiddenGroups).also { expanded = it }
                    for (groupId in folder.groupIds) {
                        groupsById[groupId]?.title?.trim()?.takeIf(String::isNotEmpty)
                            ?.let { target += PlaylistGroupKey.keyOf(folder.playlistId, it) }
                    }
                }
            }
            expanded?.let { hiddenCategoryIds = it }
        }

        val outputMembership = BooleanArray(this.channels.size)
        val hiddenChannelSignatures = HashSet<Pair<String, List<String>>>()
        // For each channel outside hidden groups and not masked, its canonical position is marked
        // as visible. Adult channels have no canonical position, so their signature goes into
        // hiddenChannelSignatures instead.
        for (channel in this.channels) {
            val hiddenGroup = if (channel.group == "radio") {
                groupsById["radio"]?.let { isHiddenGroup(it, hiddenCategoryIds) } == true
            } else {
                PlaylistGroupKey.keyOf(channel.playlistId, channel.category.trim()) in hiddenCategoryIds
            }
            if (hiddenGroup) continue
            if (visibleFolderGroups != null && visibleFolderGroups[channel.position]) continue
            val canonical = canonicalIndex[channel.position]
            if (canonical >= 0) {
                outputMembership[canonical] = true
                continue
            }
            if (channel.isAdult) hiddenChannelSignatures += channel.source.name to channel.source.urlList
        }

        val filteredGroups = ArrayList<PlaylistEntry>()
        for (entry in entries) {
            // Regular groups drop masked channels only when some channel is masked and the group
            // does not match isHiddenGroup. A group left with no channels is removed, and a partly
            // hidden one records how many were removed. All other regular groups pass through
            // unchanged.
            val filtered: PlaylistEntry? = when (entry.type) {
                "group" -> {
                    if (visibleFolderGroups != null && !isHiddenGroup(entry, effectiveHidden)) {
                        val visible = entry.members.filterTo(ArrayList(entry.members.size)) { index -> !visibleFolderGroups[index] }
                        when {
                            visible.size == entry.members.size -> entry
                            visible.isEmpty() -> null
                            else -> entry.withMembers(visible.size, entry.members.size - visible.size, visible.toIntArray())
                        }
                    } else {
                        entry
                    }
                }

                else -> {
                    // The adult group keeps members whose signature was collected above. The other
                    // synthetic groups keep members whose position was marked as visible. Only
                    // "all" survives when empty.
                    val filteredIndices = if (entry.type == "adult") {
                        entry.members.filterTo(ArrayList()) { index ->
                            val member = this.channels[index].source
                            (member.name to member.urlList) in hiddenChannelSignatures
                        }
                    } else {
                        entry.members.filterTo(ArrayList()) { index -> outputMembership[index] }
                    }
                    when {
                        filteredIndices.size == entry.members.size -> entry
                        filteredIndices.isNotEmpty() || entry.id == "all" ->
                            entry.withMembers(filteredIndices.size, entry.hiddenCount, filteredIndices.toIntArray())
                        else -> null
                    }
                }
            }
            if (filtered != null) filteredGroups += filtered
        }
        val filteredGroupsById: LinkedHashMap<String, PlaylistEntry> = filteredGroups.associateByTo(LinkedHashMap()) { it.id }
        // For each channel, its row index inside the filtered "all" group, or -1 when absent.
        val visibleAllIndex = IntArray(this.channels.size) { -1 }
        filteredGroupsById["all"]?.members?.forEachIndexed { order, channelIndex -> visibleAllIndex[channelIndex] = order }
        val result = ChannelIndex(effectiveHidden, channels, filteredGroups, filteredGroupsById, visibleAllIndex)
        // The newest result goes first and only one older result is kept.
        filterCache = listOf(result) + cache.take(1)
        return result
    }

    fun findEntry(channelId: String): ChannelGroup? = indexOfChannel(channelId.trim())?.let { channels[it] }

    /**
     * A-Z and Z-A orders are computed once per entry and stored on it. Filtered copies therefore
     * keep their own caches. Names compare case-insensitively, and ties keep the original member
     * order.
     */
    fun getSortedIndices(entry: PlaylistEntry, sortOrder: SortMode): IntArray = when (sortOrder) {
        SortMode.DEFAULT -> entry.members
        SortMode.AZ -> entry.sortedAz ?: sortedIndices(
            entry.members,
            compareBy<Int>({ channels[it].source.name.lowercase() }, { entry.members.indexOf(it) })
        ).also { entry.sortedAz = it }
        SortMode.ZA -> entry.sortedZa ?: sortedIndices(
            entry.members,
            Comparator<Int> { left, right ->
                channels[right].source.name.compareTo(channels[left].source.name, ignoreCase = true)
            }.thenBy { entry.members.indexOf(it) }
        ).also { entry.sortedZa = it }
    }

    /**
     * A direct id takes precedence. Otherwise the alias map is tried and its target is looked up
     * in the same table.
     */
    fun indexOfChannel(channelId: String): Int? = indexByKey[channelId] ?: aliases[channelId]?.let { indexByKey[it] }

    /**
     * Resolves ids to canonical positions and keeps the first occurrence of each. Blank and
     * unknown ids are dropped, and so are adult channels, which have no canonical position.
     * Returns each channel's display id. Ties in A-Z or Z-A fall back to position.
     */
    fun sortChannels(channelIds: List<String>, sortOrder: SortMode): ArrayList<String> {
        val seen = HashSet<Int>()
        val indices = ArrayList<Int>(channelIds.size)
        for (id in channelIds) {
            val trimmed = id.trim()
            if (trimmed.isBlank()) continue
            val index = indexOfChannel(trimmed) ?: continue
            val canonical = canonicalIndex[index]
            if (canonical >= 0 && seen.add(canonical)) indices += canonical
        }
        val ordered: List<Int> = when (sortOrder) {
            SortMode.DEFAULT -> indices
            SortMode.AZ -> indices.sortedWith(
                compareBy<Int>({ channels[it].source.name.lowercase() }, { channels[it].position })
            )
            SortMode.ZA -> indices.sortedWith(
                Comparator<Int> { left, right ->
                    channels[right].source.name.compareTo(channels[left].source.name, ignoreCase = true)
                }.thenBy { channels[it].position }
            )
        }
        return ordered.mapTo(ArrayList(ordered.size)) { index -> channels[index].name }
    }

    fun toChannelItem(entry: PlaylistEntry, index: Int, position: Int): LiveTvNavigationRow {
        val channel = channels[index]
        // The Channel behind the selected id supplies the logo fallback, number, EPG id and stream
        // URL.
        val favorite = channelsById[channel.name]
        val activeAlias = channel.extraNames.firstOrNull()
        val member = channel.source
        val qualityLabel = activeAlias?.let { member.urlLabels[it] }
        val categoryKey = if (playlistId != ALL_PLAYLIST_ID) channel.playlistId else ALL_PLAYLIST_ID
        val logo = member.logoUrl?.let { XtreamUrlNormalizer.normalizeUrl(it, null) } ?: favorite?.logo
        // Only the part of the first live URL's label before " ·" is shown, and a label with no
        // visible characters gives no quality text.
        val quality = qualityLabel?.substringBefore(" \u00b7")?.trim()?.takeIf { LabelText.visibleLength(it) > 0 }
        // Without a channel number, the channel's position is used as its number.
        val number = favorite?.number ?: index
        return LiveTvNavigationRow(
            "__shared__",
            "device",
            categoryKey,
            source,
            entry.id,
            position,
            channel.name,
            channel.channelKey,
            member.name,
            channel.displayName(),
            "",
            channel.category,
            logo,
            quality,
            favorite?.epgId,
            favorite?.streamUrl,
            channel.aliases.size,
            channel.hasEpgMetadata,
            channel.isAdult,
            number,
            providerName
        )
    }

    /**
     * Uses the unfiltered group the channel belongs to, and its position inside that group as the
     * row position.
     */
    fun getChannelItem(channelId: String): LiveTvNavigationRow? {
        val index = indexOfChannel(channelId.trim()) ?: return null
        val channel = channels[index]
        val entry = groupsById[channel.group] ?: return null
        return toChannelItem(entry, index, channel.groupIndex)
    }

    fun getChannelPage(
        categoryId: String,
        cursor: Int,
        limit: Int,
        sortOrder: SortMode,
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): List<LiveTvNavigationRow> {
        // An unknown or filtered-out category gives an empty page.
        val entry = (applyFilters(hiddenGroups, channels)?.entriesById ?: groupsById)[categoryId] ?: return emptyList()
        val order = getSortedIndices(entry, sortOrder)
        val start = cursor.coerceAtLeast(0)
        if (start >= order.size || limit <= 0) return emptyList()
        // A negative cursor starts at 0. Example: cursor 40, limit 20 and 50 entries give
        // positions 40 to 49. Row positions are relative to the sorted order.
        return (start until min(order.size, limit + start)).map { position -> toChannelItem(entry, order[position], position) }
    }

    fun getFolderChannels(
        folderId: String,
        members: List<LiveTvCategoryGroupMember>,
        cursor: Int,
        limit: Int,
        sortOrder: SortMode,
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): List<LiveTvNavigationRow> {
        // Same paging as getChannelPage, applied to the folder's combined list.
        val entry = getFolderGroup(folderId, members, hiddenGroups, channels) ?: return emptyList()
        val order = getSortedIndices(entry, sortOrder)
        val start = cursor.coerceAtLeast(0)
        if (start >= order.size || limit <= 0) return emptyList()
        return (start until min(order.size, limit + start)).map { position -> toChannelItem(entry, order[position], position) }
    }

    /**
     * Resolves favorites against the unfiltered "all" group in the order they were given. Each row
     * is positioned by its place in that group.
     */
    fun getChannelsByIds(favoriteIds: List<String>): List<LiveTvNavigationRow> {
        val entry = groupsById["all"] ?: return emptyList()
        val result = ArrayList<LiveTvNavigationRow>()
        for (channelId in sortChannels(favoriteIds, SortMode.DEFAULT)) {
            val index = indexByKey[channelId] ?: continue
            val canonical = canonicalIndex[index].takeIf { it >= 0 } ?: continue
            result += toChannelItem(entry, canonical, reverseIndex[canonical])
        }
        return result
    }

    fun searchChannels(
        query: String,
        rawLimit: Int,
        sortOrder: SortMode,
        hiddenGroups: Set<String>,
        channels: ChannelHiding
    ): List<LiveTvNavigationRow> {
        // Both query and names go through the same normalization. Tokens shorter than two
        // characters are dropped, repeats are removed and at most six are kept. A normalized query
        // "a bc def" searches for "bc" and "def".
        val normalizedQuery = AdultContentFilter.normalizeText(query)
        if (normalizedQuery.isBlank()) return emptyList()
        val tokens = normalizedQuery.split(' ').map { it.trim() }.filter { it.length >= 2 }.distinct().take(6)
        if (tokens.isEmpty()) return emptyList()

        val filter = applyFilters(hiddenGroups, channels)
        val entry = (filter?.entriesById ?: groupsById)["all"] ?: return emptyList()
        val visibleIndices = filter?.allPositions ?: reverseIndex
        val matches = ArrayList<Int>()
        // Scans the visible "all" group in the requested sort order. Matches therefore come out
        // already sorted, and the scan stops once the limit, clamped to 1..1000, is reached.
        for (index in getSortedIndices(entry, sortOrder)) {
            val normalizedName = lazyLookup.value[index]
            if (!tokens.all { token -> normalizedName.contains(token) }) continue
            matches += index
            if (matches.size >= rawLimit.coerceIn(1, 1000)) break
        }

        return matches.map { index ->
            toChannelItem(entry, index, visibleIndices[index])
        }
    }

    /**
     * Produces one variant per alias, in alias order. The first variant is flagged as the default.
     */
    fun buildChannelRows(channel: ChannelGroup): ArrayList<LiveTvNavigationVariant> =
        channel.aliases.mapIndexedTo(ArrayList(channel.aliases.size)) { position, alias ->
            val urlKey = channel.extraNames[position]
            val member = channel.source
            val qualityLabel = member.urlLabels[urlKey]
            val favorite = channelsById[alias]
            // The rank maps to a tier name: 1 sd, 2 hd, 3 fhd, 4 4k, anything else empty. A label
            // containing "H.265" is tagged hevc.
            val quality = LiveTvIcons.qualityRank(qualityLabel)
            LiveTvNavigationVariant(
                "__shared__",
                "device",
                if (playlistId != ALL_PLAYLIST_ID) channel.playlistId else ALL_PLAYLIST_ID,
                source,
                channel.channelKey,
                alias,
                position,
                favorite?.name ?: "",
                qualityLabel,
                quality,
                if (qualityLabel != null && qualityLabel.contains("H.265")) "hevc" else "unknown",
                when (quality) {
                    1 -> "sd"
                    2 -> "hd"
                    3 -> "fhd"
                    4 -> "4k"
                    else -> ""
                },
                null,
                position == 0,
                0,
                null,
                member.epgIdAlternatives.containsKey(urlKey) || favorite?.let {
                    it.catchupDays > 0 || it.catchupSource?.isNotBlank() == true || it.catchupType?.isNotBlank() == true
                } == true,
                providerName
            )
        }

    fun countChannels(
        categoryId: String,
        channels: ChannelHiding = ChannelHiding.EMPTY
    ): Int {
        // Counts with the given channel hiding but no hidden groups. An unknown category counts 0.
        val entry = (applyFilters(emptySet(), channels)?.entriesById ?: groupsById)[categoryId]
        return entry?.members?.size ?: 0
    }

    // Normalized channel names used by the search.
    val lazyLookup: Lazy<Array<String>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Built on the first search and indexed by channel position. PUBLICATION mode lets
        // concurrent first calls each compute the array, but only one result is kept.
        Array(channels.size) { AdultContentFilter.normalizeText(channels[it].source.name) }
    }

    companion object {
        private const val ALL_PLAYLIST_ID = "__all__"

        /**
         * Copies the entry with the next position from the shared counter, so an entry's position
         * reflects the order it was added.
         */
        fun ArrayList<PlaylistEntry>.addEntry(groupIdGenerator: Ref.IntRef, merged: PlaylistEntry) {
            add(
                PlaylistEntry(
                    merged.id, merged.type, merged.name, merged.title, merged.playlistId,
                    groupIdGenerator.element++, merged.members, merged.isAdult, merged.channelCount,
                    merged.hasRemoteTitle, merged.isHidden
                )
            )
        }

        fun ArrayList<PlaylistEntry>.addGroup(
            playlistId: String,
            numberer: Ref.IntRef,
            key: String,
            group: String,
            name: String,
            indices: ArrayList<Int>,
            hidden: Boolean
        ) {
            // Empty synthetic groups are not added and do not consume a position.
            if (indices.isEmpty()) return
            this += PlaylistEntry(key, group, name, null, playlistId, numberer.element++, indices.toIntArray(), hidden, indices.size)
        }

        /**
         * Boxes the positions to sort them with a Comparator and unboxes the result.
         */
        fun sortedIndices(indices: IntArray, order: Comparator<Int>): IntArray =
            indices.toTypedArray().sortedWith(order).toIntArray()

        /**
         * Only regular groups can match. The radio group matches only when its own hidden flag is
         * set. The key is built from the playlist id and the trimmed title, and nothing matches
         * when the hidden set is empty.
         */
        fun isHiddenGroup(entry: PlaylistEntry, hidden: Set<String>): Boolean =
            entry.type == "group" && (entry.id != "radio" || entry.isHidden) && hidden.isNotEmpty() &&
                PlaylistGroupKey.keyOf(entry.playlistId, entry.title.orEmpty().trim()) in hidden
    }
}
