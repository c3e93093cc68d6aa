package app.playback2

import android.content.Context
import android.os.Bundle
import app.core.dataStore
import app.details.rankedSources
import app.streams.StreamDedup
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProgressiveVodSourceResult
import com.zenvaria.tv.data.repository.StreamDeduplicator
import com.zenvaria.tv.data.repository.StreamFetchConfig
import com.zenvaria.tv.data.repository.StreamFetchCoroutine
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.loadInstalledAddons
import com.zenvaria.tv.data.repository.requestAddonStreams
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/** The title a player route plays, as its sources are asked: the addon type, the id asked and the request timeout. */
data class FailoverTitle(val kind: String, val id: String, val timeoutMs: Long)

/**
 * The title of a player route's [arguments] as the details screen asks its sources
 * (app/details/DetailsSources.kt's loadSources): the IMDb id, else "tmdb:<id>"; an episode is
 * "<id>:<season>:<episode>" of type "series". Null for a route without a title.
 */
fun failoverTitle(arguments: Bundle?): FailoverTitle? {
    val type = arguments?.getString("mediaType")?.lowercase() ?: return null
    val tmdbId = arguments.getString("mediaId")?.toIntOrNull() ?: return null
    val baseId = arguments.getString("imdbId")?.takeIf { it.isNotBlank() } ?: "tmdb:$tmdbId"
    if (type == "movie") return FailoverTitle("movie", baseId, 90000L)
    if (type != "tv" && type != "series") return null
    val season = arguments.getString("seasonNumber")?.toIntOrNull() ?: return null
    val episode = arguments.getString("episodeNumber")?.toIntOrNull() ?: return null
    return FailoverTitle("series", "$baseId:$season:$episode", 60000L)
}

/** A source's playable URL (the details screen's sourcePlayerRoute): null for a torrent's info hash alone. */
internal fun playableUrl(stream: Stream2): String? = stream.resolvedPlayback?.url ?: stream.url

/**
 * Whether a source search snapshot holds a source the player can start (UrgentVodProgressPredicate):
 * one whose [playableUrl] is there and not blank.
 */
internal fun hasPlayableSource(result: ProgressiveVodSourceResult): Boolean =
    result.sources.any { !playableUrl(it).isNullOrBlank() }

/**
 * The player's source failover (the player view model's autoplay of the next source
 * after a failed one, as far as the tree has it): the title's sources from the profile's addons,
 * asked and ranked as the details screen ranks them ([rankedSources]: the profile's audio
 * language, then quality), and the source after the failed one: the failed source in front with
 * its failover anchor (StreamRanking.failoverAnchor: its score, quality and audio languages), the
 * first of the others whose URL was not tried yet.
 */
class VodSourceFailover(
    private val context: Context,
    private val streams: StreamRepository,
    private val profiles: ProfileManager,
) {
    /** The profile's ranking: its audio language ("default_audio_language") and auto-play quality ("auto_play_min_quality"), as details ranks. */
    suspend fun ranking(): StreamRanking {
        val prefs = runCatching { context.dataStore.data.first() }.getOrNull()
        val audio = prefs?.get(profiles.stringKey("default_audio_language"))
        val quality = prefs?.get(profiles.stringKey("auto_play_min_quality")).orEmpty()
        return StreamRanking(appLanguage = LanguageUtils.resolveLanguage(audio, null), qualityPreference = quality)
    }

    /** [title]'s sources from the profile's addons, merged and ranked as the details screen lists them. */
    suspend fun loadSources(title: FailoverTitle): List<Stream2> {
        val addons = streams.loadInstalledAddons()
        if (addons.isEmpty()) return emptyList()
        val ranking = ranking()
        var result: List<Stream2> = emptyList()
        val config = StreamFetchConfig(
            type = title.kind,
            allAddons = addons,
            fetch = { addon, onStarted, _, _, _ ->
                onStarted()
                streams.requestAddonStreams(addon, title.kind, title.id, title.timeoutMs)
            },
            process = { found -> rankedSources(StreamDeduplicator.mergeStreams(found), ranking) },
            publish = { state -> result = state.streams },
        )
        coroutineScope { StreamFetchCoroutine(config).invoke(this) }
        return result
    }

    /**
     * The URL to play after [failedUrl] failed: among [sources] (each with its other routes), the
     * failed one in front and the rest ranked after it, the first URL not in [tried]; null when
     * none is left.
     */
    suspend fun nextUrl(sources: List<Stream2>, failedUrl: String, tried: Set<String>): String? {
        val failed = sources.flatMap { StreamDedup.groupMembers(it) }.firstOrNull { playableUrl(it) == failedUrl }
        val ranking = ranking()
        if (failed != null) ranking.failoverAnchor = ranking.buildPreferences(failed)
        // The failed source's group first, then the others in the ranking's order.
        val ranked = ranking.rankStreams(sources, failed, autoSelectAfterFailure = true)
        return ranked.mapNotNull { playableUrl(it) }.firstOrNull { it != failedUrl && it !in tried }
    }
}

/** The app graph's [VodSourceFailover] (the next-episode entry point's repositories); null without a Hilt graph. */
fun vodSourceFailover(context: Context): VodSourceFailover? {
    val application = context.applicationContext
    if (application !is GeneratedComponentManagerHolder) return null
    val graph = EntryPointAccessors.fromApplication(application, NextEpisodeEntryPoint::class.java)
    return VodSourceFailover(application, graph.nextEpisodeStreams(), graph.nextEpisodeProfiles())
}
