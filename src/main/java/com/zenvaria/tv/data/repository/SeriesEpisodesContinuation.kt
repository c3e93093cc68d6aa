/*
 * Fetches one series from an Xtream-style get_series_info call and turns each raw episode object
 * into an XtreamSeriesEpisode. Season, episode number, id and extension come from the first
 * readable field on the episode object, then on its info object, with title parsing and defaults
 * as fallbacks. Episodes without any readable id are dropped. Non-fast calls store a non-empty
 * result in the shared episode cache under the episode lock, trimming the cache to its limit.
 */
package com.zenvaria.tv.data.repository

import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.withLock

internal suspend fun IptvRepository.fetchSeriesEpisodes(
    creds: XtreamCredentials,
    seriesId: Int,
    fast: Boolean,
    episodeCache: ConcurrentHashMap<Int, List<XtreamSeriesEpisode>>
): List<XtreamSeriesEpisode> {
        val url = creds.baseUrl + "/player_api.php?username=" + URLEncoder.encode(creds.username, "UTF-8") +
            "&password=" + URLEncoder.encode(creds.password, "UTF-8") + "&action=get_series_info" +
            "&series_id=$seriesId"
        // The fast flag picks the fast client and also skips caching below.
        val http = if (fast) fastHttpClient() else httpClient()
        // A missing payload or missing episodes node yields an empty list rather than an error.
        val payload = fetchPlayerApi(url, ve.r_2::class.java, http) ?: return emptyList()
        val episodesNode = payload.m("episodes") ?: return emptyList()
        val bySeason = mutableListOf<Pair<ve.r_2, Int?>>()
        // Fills bySeason with each episode object paired with its season key, which may be null.
        collectEpisodes(episodesNode, null, bySeason)
        if (bySeason.isEmpty()) return emptyList<XtreamSeriesEpisode>()
        val episodes = bySeason.mapNotNull { (episode, seasonKey) ->
            val episodeObj = episode
            val infoObj = episodeObj.m("info")?.takeIf { it is ve.r_2 }?.f()
            val titleFromRaw = episodeObj.m("title")?.j()?.trim()?.takeIf { it.isNotBlank() }
            val title = titleFromRaw
                ?: infoObj?.m("title")?.j()?.trim()
                ?: ""
            val parsed = parseSeasonEpisodeTitle(title)
            // A season key from collection wins over every field. If nothing is readable, the
            // season parsed from the title is used, then 1.
            val season = seasonKey ?: (asInt(episodeObj.m("season"))
                ?: asInt(episodeObj.m("season_number"))
                ?: asInt(episodeObj.m("season_num"))
                ?: asInt(infoObj?.m("season"))
                ?: asInt(infoObj?.m("season_number"))
                ?: asInt(infoObj?.m("season_num"))
                ?: parsed?.first
                ?: 1)
            // No season-key shortcut applies here. The title-parsed number, then
            // parseEpisodeFromTitle, are tried before defaulting to 1.
            val episode = (asInt(episodeObj.m("episode_num"))
                ?: asInt(episodeObj.m("episode"))
                ?: asInt(episodeObj.m("episode_number"))
                ?: asInt(episodeObj.m("number"))
                ?: asInt(episodeObj.m("sort"))
                ?: asInt(episodeObj.m("sort_order"))
                ?: asInt(infoObj?.m("episode_num"))
                ?: asInt(infoObj?.m("episode"))
                ?: asInt(infoObj?.m("episode_number"))
                ?: asInt(infoObj?.m("number"))
                ?: asInt(infoObj?.m("sort"))
                ?: parsed?.second
                ?: parseEpisodeFromTitle(title)
                ?: 1)
            val id = asInt(episodeObj.m("id"))
                ?: asInt(episodeObj.m("stream_id"))
                ?: asInt(episodeObj.m("episode_id"))
                ?: asInt(infoObj?.m("id"))
                ?: asInt(infoObj?.m("stream_id"))
                ?: asInt(infoObj?.m("episode_id"))
                ?: return@mapNotNull null
            // A blank title becomes a label such as S2E5 for season 2, episode 5.
            val finalTitle = title.ifBlank { "S${season}E${episode}" }
            XtreamSeriesEpisode(
                id = id,
                season = season,
                episode = episode,
                title = finalTitle,
                extension = episodeObj.m("container_extension")?.j()?.trim()?.takeIf { it.isNotBlank() }
                    ?: infoObj?.m("container_extension")?.j()?.trim()?.takeIf { it.isNotBlank() },
                audioLanguages = infoObj.parseAudioLanguages(),
                videoHeight = infoObj.parseHeight()
            )
        }
        if (fast || episodes.isEmpty()) return episodes
        episodeLock().withLock {
            episodeCache[seriesId] = episodes
            // Repeatedly removes whichever key iteration yields first until the size is within
            // episodeCacheLimit().
            while (episodeCache.size > episodeCacheLimit()) {
                val firstKey = episodeCache.keys.firstOrNull() ?: break
                episodeCache.remove(firstKey)
            }
        }
        return episodes
}
