/*
 * Builds the live-TV category tree for a playlist. It loads navigation categories and provider
 * folders from the repository and sorts them into top entries plus the PLAYLIST, CATEGORIAS,
 * ADULTO and OCULTOS sections. That tree is memoized in the single pendingEntry slot of tvCache,
 * keyed by TreeCacheKey. Every call, cached or not, then adds Recentes and Favoritos entries
 * counted through sortChannels, applies applyHiddenGroups, and sets PLAYLIST folder counts to
 * summed child counts. activePlaylistId and pendingEntry are only touched under the lock on
 * tvCache.cache.
 */
package app.livetv

import app.sync3.SourceDescriptorCache
import com.zenvaria.tv.data.model.GroupNameNormalizer
import com.zenvaria.tv.data.model.PlaylistGroupKey
import com.zenvaria.tv.data.model.RadioChannelFilter
import com.zenvaria.tv.data.repository.LiveTvNavigationCategory
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.SortMode
import com.zenvaria.tv.data.repository.StorageMode

suspend fun loadCategories(tvCache: LiveTvCache, playlist: PlaylistConfig, categoryId: String, storage: StorageMode, cacheStamp: Long, forceRefresh: Boolean, filter: LiveTvOverlayState, groups: List<LiveTvNavigationCategory>, options: ChannelInfo): CategoryTree? {
    // Read under the same lock as the store below, so a tree built while the active playlist
    // changed is not saved under the old key.
    val activeProfile = synchronized(tvCache.cache) { tvCache.activePlaylistId }
    // Any change to generation, playlist hash, storage, stamp, refresh flag or hidden groups
    // misses the cache; favorites and recents are not in the key and are recomputed on every call.
    val key = TreeCacheKey(activeProfile, SourceDescriptorCache.generation.get(), playlist.hashCode(), categoryId, storage, cacheStamp, forceRefresh, filter.hiddenGroups)
    // Only one entry is kept, so a call with any other key misses here and later overwrites it.
    val cached = synchronized(tvCache.cache) { tvCache.pendingEntry?.takeIf { it.first == key }?.second }
    val cachedTree = cached ?: run {
        val raw = filterVisible(forceRefresh, tvCache.iptvRepository.getNavigationCategories(playlist, categoryId, storage, filter.hiddenGroups))
        // With nothing visible, null is returned and nothing is cached.
        if (raw.isEmpty()) return null
        // Pastas de provedor, com os ids dos grupos membros.
        val pm = tvCache.iptvRepository.getProviderFolders(playlist, categoryId, filter.hiddenGroups)
        val hiddenGroups = filter.hiddenGroups

        // Com uma categoria "radio" populada, grupos com título de rádio saem da lista.
        var cats: List<LiveTvNavigationCategory> = if (raw.any { it.categoryId == "radio" && it.displayCount > 0 }) {
            raw.filter { cat ->
                !(cat.categoryType == "group" && cat.categoryId != "radio" && !cat.isAdult &&
                    RadioChannelFilter.isRadio(cat.groupTitle ?: cat.title, ""))
            }
        } else raw
        // Grupos de rádio vão para o fim, depois dos demais.
        if (cats.any { it.isVisibleGroup() }) {
            // The "radio" category itself stays in others, and partition keeps the relative order
            // within each side.
            val (radioGroups, others) = cats.partition { it.isVisibleGroup() && it.categoryId != "radio" }
            cats = others.map { if (it.isVisibleGroup()) it.normalizeRadioGroup() else it } + radioGroups.map { it.normalizeRadioGroup() }
        }

        // On duplicate ids associateBy keeps the last one.
        val byId = cats.associateBy { it.categoryId }
        val topCategories = ArrayList<LiveCategory>()
        // "all" is added whatever its count, while "playback" below needs a count above zero.
        byId["all"]?.let { topCategories.add(LiveCategory(it.categoryId, GroupNameNormalizer.normalize(it.title), it.displayCount, CategoryType.All, playlistId = it.playlistId)) }
        cats.firstOrNull { it.categoryId == "playback" && it.displayCount > 0 }?.let { topCategories.add(LiveCategory(it.categoryId, GroupNameNormalizer.normalize(it.title), it.displayCount, CategoryType.Playback, playlistId = it.playlistId)) }

        val matchedCats = ArrayList<LiveCategory>()
        val adultCats = ArrayList<LiveCategory>()
        val playlistGroups = ArrayList<LiveCategory>()
        val hiddenCats = ArrayList<LiveCategory>()
        val folders = HashMap<String, LiveTvNavigationCategory>()
        val hiddenFolderIds = HashSet<String>()
        for (folder in pm) {
            // A folder counts as hidden only when its trimmed, non-blank groupTitle, keyed with
            // its playlistId, is in hiddenGroups.
            val hidden = hiddenGroups.isNotEmpty() &&
                folder.groupTitle?.trim()?.takeIf { it.isNotBlank() }?.let { hiddenGroups.contains(PlaylistGroupKey.keyOf(folder.playlistId, it)) } == true
            if (hidden) hiddenFolderIds.add(folder.categoryId)
            // A group listed in several folders belongs to the first folder in pm order.
            for (pmId in folder.memberCategoryIds) if (folders[pmId] == null) folders[pmId] = folder
        }
        // Pastas de provedor escondidas pelo usuário vão (uma vez cada) para
        // OCULTOS; os grupos membros delas não entram na PLAYLIST.
        val extractedMemberIds = HashSet<String>()
        for (cat in cats) {
            // Adult and non-group categories never get a parent folder.
            val parent = if (folders.isNotEmpty() && cat.categoryType == "group" && !cat.isAdult) folders[cat.categoryId] else null
            val extractedByHiddenFolder = parent?.let { p -> hiddenFolderIds.contains(p.categoryId) } == true
            // add returns false on a repeat, so a hidden folder with many members goes to OCULTOS
            // once.
            if (extractedByHiddenFolder && parent != null && extractedMemberIds.add(parent.categoryId)) {
                hiddenCats.add(parent.toFolder())
            }

            // These were already placed in topCategories, but the folder extraction above still
            // runs for them.
            if (cat.categoryId in setOf("all", "playback")) continue

            val standaloneHiddenFolder =
                hiddenGroups.isNotEmpty() &&
                cat.categoryType == "group" &&
                (!cat.isVisibleGroup() || (cat.isHiddenByProvider && cat.categoryId == "radio")) &&
                cat.groupTitle?.trim()?.takeIf { it.isNotBlank() }
                    ?.let { hiddenGroups.contains(PlaylistGroupKey.keyOf(cat.playlistId, it)) } == true

            // Branch order matters: a standalone hidden group goes to OCULTOS even if adult, and
            // adult goes to ADULTO before the hidden-folder check.
            if (standaloneHiddenFolder) {
                hiddenCats.add(LiveCategory(cat.categoryId, cat.resolveDisplayName(), cat.displayCount, if (cat.isAdult) CategoryType.Lock else CategoryType.Grid, groupTitle = cat.groupTitle, playlistId = cat.playlistId, titleNorm = cat.groupTitle.toTitleNorm(), isCustom = cat.isCustomTitle, isHiddenByProvider = cat.isHiddenByProvider))
            } else if (cat.isAdult || cat.categoryId == "auto:adult") {
                adultCats.add(LiveCategory(cat.categoryId, cat.resolveDisplayName(), cat.displayCount, CategoryType.Lock, playlistId = cat.playlistId, titleNorm = if (cat.categoryType == "group") cat.groupTitle.toTitleNorm() else null, isCustom = cat.isCustomTitle))
            } else if (!extractedByHiddenFolder) {
                if (cat.categoryType == "group") {
                    val isRadioGroup = cat.isVisibleGroup()
                    // Grupo sob uma pasta de provedor: `parent` é a pasta que o
                    // contém; null para grupos top-level.
                    playlistGroups.add(LiveCategory(cat.categoryId, if (isRadioGroup) cat.title else cat.resolveDisplayName(), cat.displayCount, if (isRadioGroup) CategoryType.Radio else CategoryType.Grid, groupTitle = cat.groupTitle, playlistId = cat.playlistId, titleNorm = if (isRadioGroup) null else cat.groupTitle.toTitleNorm(), isCustom = cat.isCustomTitle, position = cat.position, folderId = parent?.categoryId))
                } else if (cat.categoryType == "auto") {
                    matchedCats.add(LiveCategory(cat.categoryId, GroupNameNormalizer.normalize(cat.title), cat.displayCount, CategoryType.Grid, playlistId = cat.playlistId))
                }
            }
        }

        // Radio folders move after the rest, with order kept on both sides.
        val playlistCats = playlistGroups.filter { !it.isRadioFolder() } + playlistGroups.filter { it.isRadioFolder() }
        val playlistSection = LiveSection("playlist", "PLAYLIST", playlistCats)
        val matchedSection = LiveSection("matched", "CATEGORIAS", matchedCats)
        val adultSection = LiveSection("adult", "ADULTO", adultCats)
        val hiddenSection = LiveSection("hidden", "OCULTOS", hiddenCats)
        val radioFolders = if (pm.isEmpty()) {
            emptyList()
        } else {
            // Pastas de provedor não escondidas que contêm algum grupo da PLAYLIST.
            val validFolderIds = playlistGroups.mapNotNullTo(HashSet()) { it.folderId }
            pm.filter { !hiddenFolderIds.contains(it.categoryId) && validFolderIds.contains(it.categoryId) }
                .map { it.toFolder() }
        }
        val tree = CategoryTree(topCategories, playlistSection, matchedSection, adultSection, hiddenSection, radioFolders)
        // Large results (raw over 512) and results built after the active playlist changed are
        // returned without being cached.
        if (raw.size <= 512) synchronized(tvCache.cache) { if (key.activePlaylistId == tvCache.activePlaylistId) { tvCache.pendingEntry = Pair(key, tree) } }
        tree
    }
    // Falls back to categoryId when there is no "all" entry or it has no playlistId.
    val pid = cachedTree.findCategory("all")?.playlistId ?: categoryId

    // Favoritos/recentes da playlist ativa; com "__all__" ou sem playlist, todos.
    val isAllPlaylists = pid == "__all__"

    // Example: with pid "p1", "p1:42" is kept but "p10:42" is not, since the prefix includes the
    // colon.
    val fids = filter.favorites.filter { isAllPlaylists || pid.isBlank() || it.startsWith("$pid:") }
    val rids = filter.recents.filter { isAllPlaylists || pid.isBlank() || it.startsWith("$pid:") }

    val favCount = sortChannels(tvCache, playlist, pid, storage, fids, SortMode.DEFAULT).size
    // Recents are deduplicated before counting; favorites are passed as they are.
    val recCount = sortChannels(tvCache, playlist, pid, storage, rids.toSet().asSequence(), SortMode.DEFAULT).size

    val finalTree = run {
        val catBuilder = ArrayList<LiveCategory>()
        cachedTree.categories.find { it.id == "all" }?.let { catBuilder.add(it) }
        // Resulting order is all, Recentes, Favoritos, then the cached rest; entries with a zero
        // count are left out.
        if (recCount > 0) catBuilder.add(LiveCategory("recent", "Recentes", recCount, CategoryType.Recent, playlistId = pid))
        if (favCount > 0) catBuilder.add(LiveCategory("fav", "Favoritos", favCount, CategoryType.Favorite, playlistId = pid))
        // Drops any earlier recent/fav entries so they are not listed twice.
        catBuilder.addAll(cachedTree.categories.filter { it.id !in setOf("all", "recent", "fav") })
        val finalCats: List<LiveCategory> = catBuilder
        // Copies only when the list differs by equality, otherwise the cached instance is returned
        // as is.
        if (finalCats != cachedTree.categories) cachedTree.copy(categories = finalCats) else cachedTree
    }
    val filteredTree = finalTree.applyHiddenGroups(groups, options)

    // Pastas da PLAYLIST mostram a soma das contagens dos grupos filhos.
    val fanOut = filteredTree.playlistSection.items.filter { it.hasFolder && it.children.isNotEmpty() }
    val childCountsByFolder = fanOut.associate { folder -> folder.id to folder.children.map { it.id } }
    if (childCountsByFolder.isEmpty()) return filteredTree
    val childCounts = tvCache.iptvRepository.countFolderChildren(playlist, categoryId, childCountsByFolder, filter.hiddenGroups)
    // With no counts returned, the filtered tree is returned unchanged.
    if (childCounts.isEmpty()) return filteredTree
    var anyChanged = false
    val withTotals = filteredTree.playlistSection.items.map { c ->
        val total = if (c.hasFolder) childCounts[c.id] else null
        // Example: folder count 5 with child totals 12 becomes 12; folders missing from
        // childCounts keep their count.
        if (total != null && total != c.count) {
            anyChanged = true
            c.copy(count = total)
        } else c
    }
    // Returns the same instance when no count changed, avoiding needless copies.
    if (!anyChanged) return filteredTree
    return filteredTree.copy(playlistSection = filteredTree.playlistSection.copy(items = withTotals))
}
