package app.playback2

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import app.core.DeviceModeUtils
import app.core.dataStore
import app.details.sourcePlayerRoute
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.NextEpisodePolicy
import com.zenvaria.tv.data.repository.PlaybackAction
import com.zenvaria.tv.data.repository.PlaybackDecision
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ReleaseNotice
import com.zenvaria.tv.data.repository.ReleaseWindow
import com.zenvaria.tv.data.repository.StreamDeduplicator
import com.zenvaria.tv.data.repository.StreamFetchConfig
import com.zenvaria.tv.data.repository.StreamFetchCoroutine
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.loadInstalledAddons
import com.zenvaria.tv.data.repository.requestAddonStreams
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/** The episode the player route plays: the show's TMDB id (and IMDb id, when the route names it), season and number. */
data class PlayingEpisode(val tmdbId: Int, val imdbId: String, val season: Int, val episode: Int)

/** The playing episode of a player route's [arguments]: a show (tv/series) with its season and episode; null otherwise. */
fun playingEpisode(arguments: Bundle?): PlayingEpisode? {
    val type = arguments?.getString("mediaType")?.lowercase() ?: return null
    if (type != "tv" && type != "series") return null
    val tmdbId = arguments.getString("mediaId")?.toIntOrNull() ?: return null
    val season = arguments.getString("seasonNumber")?.toIntOrNull() ?: return null
    val episode = arguments.getString("episodeNumber")?.toIntOrNull() ?: return null
    return PlayingEpisode(tmdbId, arguments.getString("imdbId").orEmpty(), season, episode)
}

/**
 * The next episode as the player queues it: its [target], the release verdict ([notice]: not
 * yet released, else null), the profile's autoplay setting ([autoPlay]) and its first source
 * ([stream], null when no addon answered with one) with the player route that plays it ([route]).
 */
data class QueuedNextEpisode(
    val target: AdjacentEpisodeTarget,
    val notice: ReleaseNotice?,
    val autoPlay: Boolean,
    val stream: Stream2?,
    val route: String?,
) {
    /** The card's line: "T1E2". */
    val label: String get() = "T${target.season}E${target.episode}"
}

/**
 * The player's next-episode sources (the next-episode members of the player view model, as far as
 * the tree has them): the show's season from TMDB ([MediaDetailsRepository.loadSeasonEpisodes]),
 * the release verdict through [AiringWindowPolicy], the profile's "auto_play_next" setting and the
 * profile's addons asked for the episode's streams as the details screen asks them
 * (app/details/DetailsSources.kt's path: [StreamFetchCoroutine], [StreamDeduplicator]).
 */
class NextEpisodeSource(
    private val context: Context,
    private val details: MediaDetailsRepository,
    private val streams: StreamRepository,
    private val profiles: ProfileManager,
) {
    /**
     * The episode after [playing]: the next number of its season, else the first episode of the
     * next season (a next season TMDB does not answer has none). Null for the show's last episode,
     * and when TMDB does not answer the playing season.
     */
    suspend fun findNextEpisode(playing: PlayingEpisode): AdjacentEpisodeTarget? {
        val season = runCatching { details.loadSeasonEpisodes(playing.tmdbId, playing.season) }
            .getOrElse { if (it is CancellationException) throw it; return null }.orEmpty()
        season.filter { it.episodeNumber > playing.episode }.minByOrNull { it.episodeNumber }?.let {
            return AdjacentEpisodeTarget(it.seasonNumber, it.episodeNumber, it.airDate.ifBlank { null })
        }
        val nextSeason = runCatching { details.loadSeasonEpisodes(playing.tmdbId, playing.season + 1) }
            .onFailure { if (it is CancellationException) throw it }.getOrNull().orEmpty()
        return nextSeason.minByOrNull { it.episodeNumber }?.let {
            AdjacentEpisodeTarget(it.seasonNumber, it.episodeNumber, it.airDate.ifBlank { null })
        }
    }

    /**
     * The not-yet-released notice of [next] (the view model's checkUnreleasedEpisode): blocked by
     * [AiringWindowPolicy.airingWindowFor] under the profile's unreleased-series mode
     * (DeviceModeUtils.resolveUnreleasedMode), shown or not by its unreleased-alerts setting.
     * The show's TMDB release facts are not read here, so an undated episode is never held.
     */
    suspend fun checkUnreleasedEpisode(next: AdjacentEpisodeTarget): ReleaseNotice? {
        val prefs = runCatching { context.dataStore.data.first() }.getOrNull() ?: return null
        val profileId = profiles.activeProfileId()
        val tvMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) ==
            Configuration.UI_MODE_TYPE_TELEVISION
        val mode = DeviceModeUtils.resolveUnreleasedMode(prefs, profileId, tvMode)
        val block = AiringWindowPolicy.airingWindowFor(next.season, next.episode, next.airDate, null, AiringWindowPolicy.getToday(), mode)
            ?: return null
        return ReleaseNotice(
            kind = ReleaseWindow.EPISODE_NOT_RELEASED,
            season = block.season,
            episode = block.episode,
            date = block.airDate,
            noticeEnabled = DeviceModeUtils.isUnreleasedAlertsEnabled(profileId, prefs),
        )
    }

    /** The profile's "auto_play_next" setting (on when never set, as the settings read it). */
    suspend fun autoPlayNext(): Boolean =
        runCatching { context.dataStore.data.first()[profiles.booleanKey("auto_play_next")] }.getOrNull() ?: true

    /**
     * [target]'s streams from the profile's addons, as the details screen searches them: all
     * addons at once, the answers merged by [StreamDeduplicator.mergeStreams] in the order they came.
     */
    suspend fun loadStreams(playing: PlayingEpisode, target: AdjacentEpisodeTarget): List<Stream2> {
        val addons = streams.loadInstalledAddons()
        if (addons.isEmpty()) return emptyList()
        val id = "${playing.imdbId.ifBlank { "tmdb:${playing.tmdbId}" }}:${target.season}:${target.episode}"
        var result: List<Stream2> = emptyList()
        val config = StreamFetchConfig(
            type = "series",
            allAddons = addons,
            fetch = { addon, onStarted, _, _, _ ->
                onStarted()
                streams.requestAddonStreams(addon, "series", id, 60000L)
            },
            process = { found -> StreamDeduplicator.mergeStreams(found) },
            publish = { state -> result = state.streams },
        )
        coroutineScope { StreamFetchCoroutine(config).invoke(this) }
        return result
    }

    /** The next episode of [playing] with its verdict, the autoplay setting and its first source; null without one. */
    suspend fun queue(playing: PlayingEpisode): QueuedNextEpisode? {
        val target = findNextEpisode(playing) ?: return null
        val notice = checkUnreleasedEpisode(target)
        val stream = loadStreams(playing, target).firstOrNull { nextEpisodeRoute(playing, target, it) != null }
        return QueuedNextEpisode(target, notice, autoPlayNext(), stream, stream?.let { nextEpisodeRoute(playing, target, it) })
    }
}

/** The player route of [target]'s [stream] (the details screen's sourcePlayerRoute), with the show's IMDb id kept. */
fun nextEpisodeRoute(playing: PlayingEpisode, target: AdjacentEpisodeTarget, stream: Stream2): String? {
    val route = sourcePlayerRoute(MediaType.TV, playing.tmdbId, target.season, target.episode, stream) ?: return null
    return if (playing.imdbId.isBlank()) route else route + "&imdbId=" + Uri.encode(playing.imdbId)
}

/**
 * What a next-episode request does ([NextEpisodePolicy.decide]): [auto] at the countdown's end
 * (PLAYER_NEXT_AUTO), else a press on "Próximo episódio" (PLAYER_NEXT_MANUAL); [duplicate] once
 * a request already went on. No safety redirect block and no gate bypass are held in the build.
 */
fun decideNextEpisode(next: QueuedNextEpisode, auto: Boolean, duplicate: Boolean, lastNoticeShownAtMs: Long?, nowMs: Long): PlaybackDecision =
    NextEpisodePolicy.decide(
        entry = if (auto) PlaybackAction.PLAYER_NEXT_AUTO else PlaybackAction.PLAYER_NEXT_MANUAL,
        availability = next.notice,
        bypassCooldown = false,
        lastNoticeShownAtMs = lastNoticeShownAtMs,
        nowMs = nowMs,
        noticeAcknowledged = false,
        duplicateRequest = duplicate,
    )

/** The app graph's repositories for the player's next episode. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NextEpisodeEntryPoint {
    fun nextEpisodeDetails(): MediaDetailsRepository
    fun nextEpisodeStreams(): StreamRepository
    fun nextEpisodeProfiles(): ProfileManager
}

/** The app graph's [NextEpisodeSource]; null in a host whose application has no Hilt graph. */
fun nextEpisodeSource(context: Context): NextEpisodeSource? {
    val application = context.applicationContext
    if (application !is GeneratedComponentManagerHolder) return null
    val graph = EntryPointAccessors.fromApplication(application, NextEpisodeEntryPoint::class.java)
    return NextEpisodeSource(application, graph.nextEpisodeDetails(), graph.nextEpisodeStreams(), graph.nextEpisodeProfiles())
}
