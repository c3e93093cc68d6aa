package app.details

import android.net.Uri
import app.core.dataStore
import app.playback2.LanguageUtils
import app.playback2.StreamRanking
import app.streams.StreamDedup
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.StreamDeduplicator
import com.zenvaria.tv.data.repository.StreamFetchConfig
import com.zenvaria.tv.data.repository.StreamFetchCoroutine
import com.zenvaria.tv.data.repository.loadInstalledAddons
import com.zenvaria.tv.data.repository.requestAddonStreams
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * The details screen's source search, as StreamLoader starts it for the open title:
 * the active profile's stream addons (StreamRepository.loadInstalledAddons) are asked for the
 * title's streams, all at once, by [StreamFetchCoroutine] (each addon's
 * StreamRepository.requestAddonStreams: `stream/<type>/<id>.json`), whose published states come
 * into [DetailsUiState.streams]: the merged list through StreamDeduplicator.mergeStreams (one
 * entry per source, the other routes of the same source as its fallbacks), ordered by the app's
 * ranking ([rankedSources]: the first source answered in front, the others by the profile's
 * audio language, then quality), with the answered and total addon counts; a newer load drops
 * an older one's states.
 *
 * The id asked is the title's IMDb id, else "tmdb:<id>" (StreamLoader's fallback); an episode is
 * "<id>:<season>:<episode>" of type "series". The request timeout is StreamFetchCoroutine2's:
 * 90 s for a movie, 60 s for an episode.
 *
 * Plainer than the app's search (MovieStreamFlow / EpisodeStreamsFlow, out): no result cache, no
 * Nuvio server, no re-query of cut addons, no identity filter of the answers.
 */
suspend fun DetailsViewModel.loadSources(type: MediaType, tmdbId: Int, imdbId: String, season: Int?, episode: Int?, generation: Long) {
    val addons = streamRepository.loadInstalledAddons()
    val baseId = imdbId.ifBlank { "tmdb:$tmdbId" }
    val isEpisode = type == MediaType.TV
    if (isEpisode && (season == null || episode == null)) return
    val kind = if (isEpisode) "series" else "movie"
    val id = if (isEpisode) "$baseId:$season:$episode" else baseId
    val timeoutMs = if (type == MediaType.MOVIE) 90000L else 60000L
    if (generation != loadGeneration) return
    _uiState.value = _uiState.value.copy(
        streams = emptyList(),
        isLoadingStreams = addons.isNotEmpty(),
        completedAddonCount = 0,
        totalAddonCount = addons.size,
        sourceSeason = season,
        sourceEpisode = episode,
    )
    if (addons.isEmpty()) return
    val ranking = sourceRanking()
    if (generation != loadGeneration) return
    _uiState.value = _uiState.value.copy(preferredLanguage = ranking.appLanguage, preferredQuality = ranking.qualityPreference)
    val config = StreamFetchConfig(
        type = kind,
        allAddons = addons,
        fetch = { addon, onStarted, _, _, _ ->
            onStarted()
            streamRepository.requestAddonStreams(addon, kind, id, timeoutMs)
        },
        process = { streams -> rankedSources(StreamDeduplicator.mergeStreams(streams), ranking) },
        publish = { state ->
            if (generation == loadGeneration) {
                _uiState.value = _uiState.value.copy(
                    streams = state.streams,
                    isLoadingStreams = !state.isComplete,
                    completedAddonCount = state.loadedAddons,
                    totalAddonCount = state.totalAddons,
                )
            }
        },
    )
    coroutineScope { StreamFetchCoroutine(config).invoke(this) }
}

/**
 * The player route of a picked source (MainNavHost.PLAYER_ROUTE): the title, the episode when
 * one is open, and the source's stream URL with its addon and name as the preferred source.
 * Null for a source without a playable URL (a torrent's info hash alone).
 */
fun sourcePlayerRoute(type: MediaType, tmdbId: Int, season: Int?, episode: Int?, stream: Stream2): String? {
    val url = stream.resolvedPlayback?.url ?: stream.url ?: return null
    val query = buildList {
        if (type == MediaType.TV) {
            season?.let { add("seasonNumber=$it") }
            episode?.let { add("episodeNumber=$it") }
        }
        add("streamUrl=${Uri.encode(url)}")
        if (stream.addonId.isNotBlank()) add("preferredAddonId=${Uri.encode(stream.addonId)}")
        if (stream.source.isNotBlank()) add("preferredSourceName=${Uri.encode(stream.source)}")
    }
    return "player/${type.name.lowercase()}/$tmdbId?" + query.joinToString("&")
}

/** A source's line in the list: its name and its title's first line ("Addon 1080p — Filme.mkv"). */
fun sourceLabel(stream: Stream2): String {
    val name = stream.name?.takeIf { it.isNotBlank() } ?: stream.addonName
    val title = stream.title.lineSequence().firstOrNull { it.isNotBlank() }.orEmpty()
    return if (title.isEmpty()) name else "$name — $title"
}

/**
 * The ranking of this load's sources (StreamRanking, PlaybackViewModel.rankStreams's logic): the
 * active profile's audio language ("default_audio_language"; "Auto (original)" or none is the
 * title's original language, as PlaybackResolver resolves it) and its auto-play quality
 * ("auto_play_min_quality": "Any", "720p", "1080p", "4K", the one quality setting the profile keeps;
 * PlaybackResolver's preferredQuality): the quality level the ranking's quality distance aims at
 * (LanguageUtils.qualityRank; "Any" or unset is none: higher quality first).
 */
suspend fun DetailsViewModel.sourceRanking(): StreamRanking {
    val prefs = runCatching { context.dataStore.data.first() }.getOrNull()
    val audio = prefs?.get(profileManager.stringKey("default_audio_language"))
    val language = LanguageUtils.resolveLanguage(audio, _uiState.value.item?.originalLanguage)
    val quality = prefs?.get(profileManager.stringKey("auto_play_min_quality")).orEmpty()
    return StreamRanking(appLanguage = language, qualityPreference = quality)
}

/**
 * Whether the play button may start [stream] by itself ([autoPlayStream]'s candidates;
 * AutoPlayableStreamRef passes it as a predicate): it has a URL to play, its resolved playback's
 * or its own.
 */
fun isAutoPlayableStream(stream: Stream2): Boolean = (stream.resolvedPlayback?.url ?: stream.url) != null

/**
 * The source the play button starts, as PlaybackResolver picks it for the details' auto-play
 * (StreamSelector.scoreStreams's order, then pickBestStream with no remembered source: the best
 * ranked): of the sources with a URL, the one whose audio language ranks best for
 * [DetailsUiState.preferredLanguage] (SourcePreferenceKey.level), then whose quality is nearest the
 * profile's auto-play quality ([DetailsUiState.preferredQuality]: LanguageUtils.buildSortKey's
 * qualityRank distance; none set: higher quality first), the list's order between equals. Unlike the
 * list, the first source answered is not kept in front. Left out (nothing they read stands here): the
 * device's native-support and codec-risk keys (its capability profile, LoaderHolder) and the
 * remembered last source (LastGoodPlaybackPreference).
 */
fun DetailsUiState.autoPlayStream(): Stream2? {
    val ranking = StreamRanking(appLanguage = preferredLanguage, qualityPreference = preferredQuality)
    val language = preferredLanguage.ifBlank { "en" }
    val target = LanguageUtils.qualityRank(preferredQuality)
    return streams.filter(::isAutoPlayableStream)
        .map { it to LanguageUtils.buildSortKey(ranking.getCompatibility(it, language), target) }
        .sortedWith(compareBy({ it.second.level }, { it.second.qualityRank }))
        .firstOrNull()?.first
}

/**
 * The merged sources in the ranking's order: the ranking orders their routes (no current
 * source: the first one answered stays in front, the others by audio language, quality and
 * the scores after them) and each source stands where its first route ranks.
 */
fun rankedSources(merged: List<Stream2>, ranking: StreamRanking): List<Stream2> {
    if (merged.size < 2) return merged
    val ranked = ranking.rankStreams(merged, null)
    return merged.sortedBy { logical ->
        StreamDedup.groupMembers(logical).minOfOrNull { member ->
            ranked.indexOf(member).let { if (it < 0) Int.MAX_VALUE else it }
        } ?: Int.MAX_VALUE
    }
}
