package com.zenvaria.tv.data.repository

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.withLock

internal suspend fun IptvRepository.fetchSeriesEpisodes(
    creds: XtreamCredentials,
    seriesId: Int,
    fast: Boolean,
    episodeCache: ConcurrentHashMap<Int, List<XtreamSeriesEpisode>>
): List<XtreamSeriesEpisode> {
        val url = creds.baseUrl + "/player_api.php?username=" + creds.username +
            "&password=" + creds.password + "&action=get_series_info" +
            "&series_id=$seriesId"
        val http = if (fast) fastHttpClient() else httpClient()
        val payload = fetchPlayerApi(url, com.google.gson.JsonObject::class.java, http) ?: return emptyList()
        val episodesNode = payload.get("episodes") ?: return emptyList()
        val bySeason = mutableListOf<Pair<com.google.gson.JsonObject, Int?>>()
        collectEpisodes(episodesNode, null, bySeason)
        // An episodes node with nothing collected returns an empty list and leaves the cache
        // untouched.
        if (bySeason.isEmpty()) return emptyList<XtreamSeriesEpisode>()
        val episodes = bySeason.mapNotNull { (episode, seasonKey) ->
            val episodeObj = episode
            val infoObj = episodeObj.get("info")?.takeIf { it is com.google.gson.JsonObject }?.asJsonObject
            val titleFromRaw = episodeObj.get("title")?.asString?.trim()?.takeIf { it.isNotBlank() }
            val title = titleFromRaw
                ?: infoObj?.get("title")?.asString?.trim()
                ?: ""
            val parsed = parseSeasonEpisodeTitle(title)
            // A season key from the grouped node wins over any per-episode field; the chain falls
            // back to 1.
            val season = seasonKey ?: (asInt(episodeObj.get("season"))
                ?: asInt(episodeObj.get("season_number"))
                ?: asInt(episodeObj.get("season_num"))
                ?: asInt(infoObj?.get("season"))
                ?: asInt(infoObj?.get("season_number"))
                ?: asInt(infoObj?.get("season_num"))
                ?: parsed?.first
                ?: 1)
            val episode = (asInt(episodeObj.get("episode_num"))
                ?: asInt(episodeObj.get("episode"))
                ?: asInt(episodeObj.get("episode_number"))
                ?: asInt(episodeObj.get("number"))
                ?: asInt(episodeObj.get("sort"))
                ?: asInt(episodeObj.get("sort_order"))
                ?: asInt(infoObj?.get("episode_num"))
                ?: asInt(infoObj?.get("episode"))
                ?: asInt(infoObj?.get("episode_number"))
                ?: asInt(infoObj?.get("number"))
                ?: asInt(infoObj?.get("sort"))
                ?: parsed?.second
                ?: parseEpisodeFromTitle(title)
                ?: 1)
            // Entries with no usable id in any field are skipped rather than kept with a made-up
            // id.
            val id = asInt(episodeObj.get("id"))
                ?: asInt(episodeObj.get("stream_id"))
                ?: asInt(episodeObj.get("episode_id"))
                ?: asInt(infoObj?.get("id"))
                ?: asInt(infoObj?.get("stream_id"))
                ?: asInt(infoObj?.get("episode_id"))
                ?: return@mapNotNull null
            // A blank title becomes the numbering, e.g. season 2, episode 5 gives "S2E5".
            val finalTitle = title.ifBlank { "S${season}E${episode}" }
            XtreamSeriesEpisode(
                id = id,
                season = season,
                episode = episode,
                title = finalTitle,
                extension = episodeObj.get("container_extension")?.asString?.trim()?.takeIf { it.isNotBlank() }
                    ?: infoObj?.get("container_extension")?.asString?.trim()?.takeIf { it.isNotBlank() },
                audioLanguages = infoObj.parseAudioLanguages(),
                videoHeight = infoObj.parseHeight()
            )
        }
        // Fast fetches and empty results are returned without being cached.
        if (fast || episodes.isEmpty()) return episodes
        // The lock keeps the insert and the trim together, so concurrent writers cannot push the
        // cache past the limit.
        episodeLock().withLock {
            episodeCache[seriesId] = episodes
            // Evicts whatever key the map iterates first until the size is within the limit.
            while (episodeCache.size > episodeCacheLimit()) {
                val firstKey = episodeCache.keys.firstOrNull() ?: break
                episodeCache.remove(firstKey)
            }
        }
        return episodes
}
