/*
 * Gathers raw live channels for one playlist by paging through each of its addon catalogs whose
 * type is a linear live type. load runs one unfiltered pass per catalog and, when the catalog
 * supports it, one pass per genre. Each pass calls collectChannels, which fetches pages and merges
 * items into one insertion-ordered map keyed by type and item id. A running order counter is
 * threaded through every pass, so channels keep first-seen order. Finally, groups that come from
 * catalog names are dropped wherever a channel has other groups.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

private class ChannelCatalogLoader(
    private val playlist: IptvPlaylistEntry,
    private val repository: AddonRepository,
) {
    suspend fun load(): List<StremioLiveRawChannel> {
        val seen = LinkedHashMap<String, StremioLiveRawChannel>()
        var order = 0
        // Lowercased groups derived from each catalog name, removed from channel groups at the end
        // of load.
        val seededGroups = linkedSetOf<String>()

        playlist.stremioTvCatalogs
            .mapNotNull { catalog ->
                val type = catalog.type.trim().lowercase(Locale.US)
                // Types are compared trimmed and lowercased, and catalogs whose type is not in the
                // linear set are skipped entirely.
                type.takeIf { it in LiveTvTypes.linearTypes }?.to(catalog)
            }
            .forEach { (type, catalog) ->
                seededGroups += AddonRepository.parseGenres(null, catalog.name).first().lowercase(Locale.US)
                // The request budget is shared by the catalog's unfiltered and genre-filtered passes.
                var requestCount = 0
                order = collectChannels(
                    order,
                    seen,
                    playlist,
                    type,
                    catalog,
                    repository,
                    { requestCount },
                    { count -> requestCount = count },
                    null
                )
                // Genres are deduplicated case-insensitively, blanks are dropped and at most 100
                // are used; each gets its own pass into the same map.
                if (catalog.supportsGenreFilter) {
                    (catalog.genreOptions + catalog.extraGenres)
                        .distinctBy { it.trim().lowercase(Locale.US) }
                        .filterNot { it.isBlank() }
                        .take(100)
                        .forEach { genre ->
                            order = collectChannels(
                                order,
                                seen,
                                playlist,
                                type,
                                catalog,
                                repository,
                                { requestCount },
                                { count -> requestCount = count },
                                genre.trim()
                            )
                        }
                }
            }

        // A channel keeps only its groups not seeded from catalog names, or all of them if that
        // leaves none; e.g. [Sports, News] with seeded "sports" becomes [News], and "Canais" is
        // used only for an empty list.
        return seen.values.map { channel ->
            val playlists = channel.groups.filterNot { genre ->
                genre.lowercase(Locale.US) in seededGroups
            }.ifEmpty { channel.groups }.distinct()
            channel.copy(group = playlists.firstOrNull() ?: "Canais", groups = playlists)
        }
    }

    /**
     * Returns the order value after the last channel added, so the caller's next pass continues
     * the numbering.
     */
    private suspend fun collectChannels(
        startOrder: Int,
        sink: LinkedHashMap<String, StremioLiveRawChannel>,
        manifest: IptvPlaylistEntry,
        type: String,
        catalog: StremioTvCatalogRef,
        http: AddonRepository,
        readRequests: () -> Int,
        writeRequests: (Int) -> Unit,
        genre: String?
    ): Int {
        var order = startOrder
        var skip = 0
        var pageCount = 0
        // Ids seen in this pass only, used to detect a page that brings nothing new.
        val seen = HashSet<String>()

        // Stops after 40 pages, once this catalog's request count reaches 320, or once the map
        // holds 5000 channels.
        while (pageCount < 40 && readRequests() < 320 && sink.size < 5000) {
            // skip is omitted on the first page because takeIf drops zero; a null URL ends the
            // pass.
            val endpoint = AddonRepository.buildResourceUrl(manifest.m3uUrl, "catalog", type, catalog.id, genre, skip.takeIf { it > 0 })
                ?: break
            writeRequests(readRequests() + 1)

            var body = http.fetchJsonBody(endpoint)
            // Filtered or paged requests get one retry with the alternate URL form.
            if (body == null && (genre != null || skip > 0) && readRequests() < 320) {
                // The retry counts against the same 320-request budget, which is checked before it
                // is spent.
                writeRequests(readRequests() + 1)
                val retryEndpoint = AddonRepository.buildResourceUrl(manifest.m3uUrl, "catalog", type, catalog.id, genre, skip.takeIf { it > 0 }, true)
                    ?: break
                body = http.fetchJsonBody(retryEndpoint)
            }
            if (body == null) break
            // Pages may carry either a metas or an items array; with neither, the page is empty
            // and ends the pass.
            val block = AddonRepository.getArray(body, "metas") ?: AddonRepository.getArray(body, "items") ?: JsonArray()
            if (block.size() == 0) break
            var freshCount = 0
            for (position in 0 until block.size()) {
                val cell = block[position] as? JsonObject ?: continue
                // Ids are capped at 512 characters and names at 300; items lacking either are
                // skipped.
                val externalId = AddonRepository.getString(cell, "id")?.trim()?.take(512).orEmpty()
                val label = (AddonRepository.getString(cell, "name") ?: AddonRepository.getString(cell, "title")).orEmpty().trim().take(300)
                if (externalId.isBlank() || label.isBlank()) continue
                val id = KeyBuilder.buildKey(type, externalId) ?: continue
                // An id repeated within this pass still merges its groups below but does not count
                // as fresh.
                if (seen.add(id)) freshCount++
                val metaGenres = AddonRepository.parseGenres(AddonRepository.getArray(cell, "genres"), catalog.name)
                val selected = genre?.let { AddonRepository.parseGenres(null, it) }.orEmpty()
                val playlist = buildList {
                    // Event catalogs get a dedicated live-events group.
                    if (type == "event") add("Eventos ao vivo")
                    addAll(selected)
                    addAll(metaGenres)
                }.distinct()
                val current = sink[id]
                // A channel already present, possibly from an earlier pass, keeps its order and
                // group and only gains new groups.
                if (current != null) {
                    sink[id] = current.copy(groups = (current.groups + playlist).distinct())
                } else if (sink.size < 5000) {
                    sink[id] = StremioLiveRawChannel(
                        id = externalId,
                        type = type,
                        name = label,
                        group = playlist.first(),
                        groups = playlist,
                        logo = AddonRepository.parseLogoUrl(AddonRepository.getString(cell, "logo") ?: AddonRepository.getString(cell, "poster")),
                        order = order++
                    )
                }
            }
            pageCount++
            if (!catalog.supportsSkip || freshCount == 0 || sink.size >= 5000 || genre != null && block.size() < 100) break
            // E.g. two pages of 100 items give skip 100, then 200, for the next requests.
            skip += block.size()
        }

        return order
    }
}
