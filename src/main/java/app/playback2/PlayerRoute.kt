package app.playback2

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.PlaybackDecision
import com.zenvaria.tv.data.repository.SkipInterval
import com.zenvaria.tv.data.repository.SkipIntroRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Progress saves outlive the screen that asks for them (leaving the player saves as it closes). */
internal val progressSaves = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Trakt scrobbles, one at a time in the order sent (a start before its pause or stop). */
private val scrobbles = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

/**
 * The player route's screen with its continue-watching progress: [PlayerScreen] plays the route's
 * stream URL from the requested start, else from the title's saved progress
 * ([resolveResumePositionMs]), and saves the position when the screen pauses and when it is left
 * ([savePlaybackProgress]). Without [continueWatching] (a host with no app graph) or a TMDB id in
 * the route, it plays from the requested start and saves nothing. For an episode with an IMDb id
 * ([skipIntroTarget]) it asks [skipIntro] for the episode's skip segments (the player view model's
 * loadSkipIntervals) and hands them to the screen's skip button. For a Trakt-linked profile
 * ([trakt] with a token) it scrobbles the title: start when playback starts or resumes, pause when
 * it is paused, stop with the progress when the screen is left ([scrobbleBody]).
 * For an episode with [nextEpisodes] it queues the next episode and its first source
 * ([NextEpisodeSource.queue]); at the stream's end (the countdown, or "Próximo episódio") the
 * request goes through [NextEpisodePolicy][com.zenvaria.tv.data.repository.NextEpisodePolicy]
 * and, when it proceeds, [onPlayNext] opens that source's player route.
 * With [addonSubtitles] and an IMDb id in the route ([addonSubtitleTarget]) it asks the profile's
 * subtitle addons for the title's subtitles ([loadRouteSubtitles], the one in the profile's
 * subtitle language marked default) before the stream starts, and the screen side-loads them;
 * with the profile's AI subtitles on and none in its language, one is translated
 * ([aiSubtitleTranslation]). The screen's subtitle picker chooses among them: a subtitle (or none)
 * plays as it is; with the profile's AI subtitles on ([aiSubtitleSettings]) its AI entry translates
 * the chosen subtitle (else the first) into the profile's language.
 * With [failover] a source the player fails on gives way to the title's next source
 * ([VodSourceFailover]: its sources asked and ranked as the details screen lists them), which plays
 * from where the failed one stood; each source is tried once.
 * The subtitles show in the profile's subtitle look ([loadSubtitleLook], read through [addonSubtitles]'
 * settings store before the stream starts; the defaults without it).
 */
@Composable
fun PlayerRoute(
    arguments: Bundle?,
    onBack: () -> Unit,
    continueWatching: ContinueWatchingRepository?,
    skipIntro: SkipIntroRepository? = null,
    trakt: TraktRepository? = null,
    nextEpisodes: NextEpisodeSource? = null,
    onPlayNext: ((route: String) -> Unit)? = null,
    addonSubtitles: StreamRepository? = null,
    failover: VodSourceFailover? = null,
) {
    val routeUrl = arguments?.getString("streamUrl")?.takeIf { it.isNotBlank() }
    // The source playing: the route's, then the next one after each that fails.
    val failoverTarget = remember(arguments) { failoverTitle(arguments) }
    val playingUrl = remember(routeUrl) { mutableStateOf(routeUrl) }
    val triedUrls = remember(routeUrl) { mutableStateOf(setOfNotNull(routeUrl)) }
    val titleSources = remember(failoverTarget) { mutableStateOf<List<Stream2>?>(null) }
    val failedUrl = remember(routeUrl) { mutableStateOf<String?>(null) }
    val failed = failedUrl.value
    if (failover != null && failoverTarget != null && failed != null) {
        LaunchedEffect(failed) {
            val sources = titleSources.value ?: failover.loadSources(failoverTarget).also { titleSources.value = it }
            val next = failover.nextUrl(sources, failed, triedUrls.value)
            if (next != null) {
                triedUrls.value = triedUrls.value + next
                playingUrl.value = next
            }
        }
    }
    val streamUrl = playingUrl.value
    val requestedStartMs = arguments?.getString("startPositionMs")?.toLongOrNull()
    val target = remember(arguments) { playbackProgressTarget(arguments) }
    val repository = continueWatching?.takeIf { target != null }
    // The start position; null while the saved progress is still being read.
    val startPositionMs = remember(repository, target, requestedStartMs) { mutableStateOf(if (repository == null) requestedStartMs ?: 0L else null) }
    if (repository != null && target != null) {
        LaunchedEffect(repository, target, requestedStartMs) {
            startPositionMs.value = repository.resolveResumePositionMs(target, requestedStartMs)
        }
    }
    val start = startPositionMs.value
    val skipTarget = remember(arguments) { skipIntroTarget(arguments) }
    val skipIntervals = remember(skipTarget) { mutableStateOf<List<SkipInterval>>(emptyList()) }
    if (skipIntro != null && skipTarget != null) {
        LaunchedEffect(skipIntro, skipTarget) {
            skipIntervals.value = skipIntro.getSkipIntervals(skipTarget.imdbId, skipTarget.season, skipTarget.episode)
        }
    }
    // The next episode: queued while this one plays, asked for at the end (NextEpisodeOverlay).
    val playing = playingEpisode(arguments)
    // Keyed on the episode: a route's arguments come as a new Bundle on each recomposition of its entry.
    val queued = remember(playing) { mutableStateOf<QueuedNextEpisode?>(null) }
    if (nextEpisodes != null && onPlayNext != null && playing != null) {
        LaunchedEffect(nextEpisodes, playing) { queued.value = withContext(Dispatchers.IO) { nextEpisodes.queue(playing) } }
    }
    val nextRequested = remember(playing) { mutableStateOf(false) }
    val noticeShownAt = remember(playing) { mutableStateOf<Long?>(null) }
    val nextMessage = remember(playing) { mutableStateOf<String?>(null) }
    val next = queued.value
    val nextCard = if (next == null || onPlayNext == null || (next.route == null && next.notice == null)) null else NextEpisodeCard(
        label = next.label,
        autoPlay = next.autoPlay,
        message = nextMessage.value,
        onRequest = { auto ->
            val nowMs = AiringWindowPolicy.getNowMillis()
            when (decideNextEpisode(next, auto, nextRequested.value, noticeShownAt.value, nowMs)) {
                PlaybackDecision.PROCEED -> next.route?.let { route ->
                    nextRequested.value = true
                    onPlayNext(route)
                }
                PlaybackDecision.SHOW_DIALOG -> {
                    noticeShownAt.value = nowMs
                    nextMessage.value = unreleasedEpisodeText(next)
                }
                PlaybackDecision.HOLD_AUTO_ADVANCE -> nextMessage.value = unreleasedEpisodeText(next)
                else -> Unit
            }
        },
    )
    val subtitleTarget = remember(arguments) { addonSubtitleTarget(arguments) }
    val subtitleRepository = addonSubtitles?.takeIf { subtitleTarget != null }
    // The title's addon subtitles; null while they are still being asked for.
    val subtitles = remember(subtitleTarget) { mutableStateOf(if (subtitleRepository == null) emptyList<Subtitle>() else null) }
    // The profile's AI translation of a subtitle not in its language, set up with them.
    val aiSubtitles = remember(subtitleTarget) { mutableStateOf<AiSubtitleTranslation?>(null) }
    val aiSettings = remember(subtitleTarget) { mutableStateOf<AiSubtitleSettings?>(null) }
    if (subtitleRepository != null && subtitleTarget != null) {
        LaunchedEffect(subtitleRepository, subtitleTarget) {
            val loaded = subtitleRepository.loadRouteSubtitles(subtitleTarget)
            aiSettings.value = subtitleRepository.aiSubtitleSettings()
            val translation = subtitleRepository.aiSubtitleTranslation(loaded)
            aiSubtitles.value = translation
            subtitles.value = translation?.subtitles ?: loaded
        }
    }
    aiSubtitles.value?.let { translation -> DisposableEffect(translation) { onDispose { translation.close() } } }
    // The profile's subtitle look (the settings' subtitle size, style ...); null while it is read.
    val subtitleLook = remember(addonSubtitles) { mutableStateOf(if (addonSubtitles == null) SubtitleLook() else null) }
    if (addonSubtitles != null) {
        LaunchedEffect(addonSubtitles) { subtitleLook.value = addonSubtitles.loadSubtitleLook() }
    }
    PlayerScreen(
        streamUrl = streamUrl.takeIf { start != null && subtitles.value != null && subtitleLook.value != null },
        startPositionMs = start,
        onBack = onBack,
        subtitles = subtitles.value.orEmpty(),
        onSaveProgress = if (repository == null || target == null) null else { positionMs, durationMs, playbackState ->
            progressSaves.launch { repository.savePlaybackProgress(target, positionMs, durationMs, playbackState) }
        },
        skipIntervals = skipIntervals.value,
        onPlayingChanged = if (trakt == null || target == null) null else { isPlaying, positionMs, durationMs, playbackState ->
            scrobbleBody(target, positionMs, durationMs, playbackState)?.let { body ->
                scrobbles.launch { trakt.scrobble(if (isPlaying) ScrobbleAction.START else ScrobbleAction.PAUSE, body) }
            }
        },
        onLeave = if (trakt == null || target == null) null else { positionMs, durationMs, playbackState ->
            scrobbleBody(target, positionMs, durationMs, playbackState)?.let { body ->
                scrobbles.launch { trakt.scrobble(ScrobbleAction.STOP, body) }
            }
        },
        nextEpisode = nextCard,
        aiSubtitles = aiSubtitles.value,
        subtitleLook = subtitleLook.value ?: SubtitleLook(),
        onSubtitlePicked = if (subtitleRepository == null) null else { picked ->
            aiSubtitles.value = null
            subtitles.value = subtitles.value?.map { it.copy(isDefault = it == picked) }
        },
        onStreamFailed = if (failover == null || failoverTarget == null) null else { url -> failedUrl.value = url },
        onAiSubtitlePicked = aiSettings.value?.takeIf { !subtitles.value.isNullOrEmpty() }?.let { settings ->
            {
                val current = subtitles.value.orEmpty()
                val translation = settings.translate(current, current.firstOrNull { it.isDefault } ?: current.first())
                aiSubtitles.value = translation
                subtitles.value = translation.subtitles
            }
        },
        title = arguments?.getString("localizedTitle")?.takeIf { it.isNotBlank() } ?: arguments?.getString("originalTitle").orEmpty(),
    )
}

/** The line a held or refused next-episode request shows: the episode is not released yet (and its date, when known). */
internal fun unreleasedEpisodeText(next: QueuedNextEpisode): String {
    val date = next.notice?.date ?: return "${next.label} ainda não foi lançado"
    return "${next.label} ainda não foi lançado (estreia em ${date.dayOfMonth}/${date.monthValue}/${date.year})"
}
