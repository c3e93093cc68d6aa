/*
 * Builds the PLAYLIST and OCULTOS sections from per-playlist group counts and refreshes the "fav",
 * "recent" and "all" counts. Rows are filtered, labelled and summed per column key into a visible
 * or a hidden map. The radio total then feeds favoriteCategory, whose hiddenByProvider flag picks
 * the section it goes to and whether radio counts toward "all".
 */
package app.livetv

import com.zenvaria.tv.data.model.PlaylistGroupKey
import com.zenvaria.tv.data.model.RadioChannelFilter

/**
 * Monta as listas PLAYLIST / OCULTOS a partir das contagens por grupo de playlist
 * e atualiza as contagens das categorias base ("fav", "recent", "all").
 */
internal fun buildPlaylistGroups(
    base: CategoryTree,
    playlistGroupCounts: List<Triple<String, String, Int>>,
    favoriteCount: Int,
    recentCount: Int,
    hiddenGroups: Set<String>,
    filterPlaylistId: String?,
): CategoryTree {
    val base2 = base
    return if (playlistGroupCounts.isNotEmpty()) {
        val playlistCols = LinkedHashMap<String, Pair<String, Int>>()
        val hiddenMap = LinkedHashMap<String, Pair<String, Int>>()
        val radioPids = mutableSetOf<String>()

        playlistGroupCounts.forEach { (pid, gname, count) ->
            if (!filterPlaylistId.isNullOrBlank() && pid != filterPlaylistId) return@forEach
            // Rows from other playlists, when a filter is set, and rows with a zero or negative
            // count are skipped.
            if (count <= 0) return@forEach

            val resolvedLabel = if (RadioChannelFilter.isRadioEntry(gname, "")) "Rádios" else resolveGroupLabel(gname)
            if (resolvedLabel == "Rádios") radioPids.add(pid)

            val colKey = channelGroupKey(pid, resolvedLabel)
            val hKey = PlaylistGroupKey.keyOf(pid, resolveGroupLabel(resolvedLabel))
            // Radio rows never go to the hidden map, whatever hiddenGroups holds; the hidden key
            // uses the label resolved a second time.
            val target = if (resolvedLabel != "Rádios" && hKey in hiddenGroups) hiddenMap else playlistCols
            val existing = target[colKey]
            target[colKey] = Pair(resolvedLabel, (existing?.second ?: 0) + count)
        }

        val radioCount = playlistCols["radio"]?.second ?: 0
        val favCatPl = favoriteCategory(radioCount, radioPids, hiddenGroups, filterPlaylistId)
        // True when favCatPl is null or hidden by the provider; when it is null, both takeIf and
        // takeUnless below add nothing.
        val radioCountHidden = favCatPl?.hiddenByProvider != false

        var totalForAll = playlistCols.values.sumOf { it.second }
        if (favCatPl?.hiddenByProvider == true) {
            totalForAll -= radioCount
        }

        val visibleCats = sortedEntries(playlistCols).filterNot { it.key == "radio" }.map { (col, v) -> toCategory(col, v.second, v.first) }
        val hiddenCats = sortedEntries(hiddenMap).map { (col, v) -> toCategory(col, v.second, v.first) }

        val groups = base.categories.map { g ->
            when (g.id) {
                "fav" -> g.copy(count = favoriteCount)
                "recent" -> g.copy(count = recentCount)
                "all" -> {
                    // E.g. a computed total of 120 against a base count of 150 gives 150 without a
                    // filter and 120 with one.
                    val newCount = if (filterPlaylistId.isNullOrBlank()) {
                        if (totalForAll >= g.count) totalForAll else g.count // sem filtro, nunca baixa da contagem base
                    } else totalForAll // com filtro de playlist, usa apenas o total calculado
                    g.copy(count = newCount)
                }
                else -> g
            }
        }

        base.copy(
            categories = groups,
            playlist = LiveSection("playlist", "PLAYLIST", visibleCats + listOfNotNull(favCatPl.takeUnless { radioCountHidden })),
            hidden = LiveSection("hidden", "OCULTOS", hiddenCats + listOfNotNull(favCatPl.takeIf { radioCountHidden })),
        )
    } else {
        // With no counts the base is returned without updated counts, still passed through
        // applySortOrder(0).
        base2
    }.applySortOrder(0)
}
