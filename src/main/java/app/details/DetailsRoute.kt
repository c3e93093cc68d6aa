package app.details

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.primehub.tv.R
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Review
import java.util.Locale

/**
 * The details route ("details/{mediaType}/{mediaId}?initialSeason=..&initialEpisode=..") with its
 * [DetailsViewModel]: on entry it starts the title's load (startDetailsLoad, as the screen's reset
 * effect ResetFiltersAction does) and shows the loaded title: its name, year and overview, or the
 * load's error; a show also lists the episodes of its season ([initialSeason], else 1), each with its
 * watched state (a click marks it watched or not) and the season's watched count. [mediaType] is the route's "movie" / "tv"; Back leaves through [onBack].
 * A show of several seasons has a season picker (another season's episodes load from TMDB), and its season on
 * screen can be marked watched or, when all its episodes are, unwatched (toggleSeasonWatched).
 * The title's sources (a movie's, or the episode's when [initialEpisode] is given) are listed as
 * the addons answer; a picked source opens the player route ([sourcePlayerRoute]) through [onPlay].
 * Below, the title's Trakt comments ([DetailsComments]).
 * The full details screen of the pieces (DetailsScreenContent: sources, seasons, cast, actions)
 * is not in the build yet.
 */
@Composable
fun DetailsRoute(
    mediaType: String,
    mediaId: Int,
    initialSeason: Int?,
    initialEpisode: Int?,
    onBack: () -> Unit,
    viewModel: DetailsViewModel = hiltViewModel(),
    onPlay: (String) -> Unit = {},
) {
    val type = if (mediaType.equals("tv", ignoreCase = true)) MediaType.TV else MediaType.MOVIE
    LaunchedEffect(type, mediaId) {
        viewModel.startDetailsLoad(type, mediaId, initialSeason, initialEpisode, type == MediaType.TV, false)
    }
    BackHandler(onBack = onBack)
    // Back from the player (or another screen) the saved resume point is read again, as
    // ResumeLifecycleObserver's check does on ON_RESUME; the first resume (the entry) is skipped.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, viewModel) {
        var entered = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (entered) viewModel.refreshResumePoint(initialSeason, initialEpisode) else entered = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val state by viewModel.uiState.collectAsState()
    var noticePrompt by remember(type, mediaId) { mutableStateOf<ReleaseNoticeState?>(null) }
    Column(Modifier.fillMaxSize().background(Color.Black).padding(48.dp)) {
        val item = state.item
        when {
            item != null -> {
                Text(item.title, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.testTag("details_title"))
                if (item.year.isNotEmpty()) {
                    Text(item.year, color = Color.LightGray, fontSize = 16.sp, modifier = Modifier.testTag("details_year"))
                }
                state.releaseNotice?.let { notice ->
                    // The not-yet-released notice: ReleaseNoticeKt's card; a click opens its prompt
                    // (dialog, or a sheet on a phone in portrait), which "Fechar" / Back dismisses.
                    ReleaseNoticeCard(notice, onClick = {
                        noticePrompt = ReleaseNoticeState(ReleaseNoticeContent(notice, item.title, item.year), shownAt = SystemClock.uptimeMillis())
                    }, modifier = Modifier.padding(top = 8.dp).fillMaxWidth(0.6f))
                }
                noticePrompt?.let { prompt -> ReleaseNoticeHost(prompt, onWatch = null, onBack = { noticePrompt = null }) }
                Spacer(Modifier.height(16.dp))
                // The play button: the saved resume point's label ("Continuar de 2:05", "Continuar T1E2 em 0:08"),
                // its click plays the first source from there (DetailsResume.kt).
                Text(state.playLabel(type), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.testTag("details_play").clickable { state.playRoute(type, mediaId)?.let(onPlay) }
                        .padding(vertical = 8.dp))
                DetailsActions(item.isWatched, state.isInWatchlist, type == MediaType.MOVIE, viewModel)
                state.message?.let { Text(it, color = Color.LightGray, fontSize = 14.sp, modifier = Modifier.testTag("details_message")) }
                DetailsSourcesList(state, type, mediaId, state.sourceSeason, state.sourceEpisode, onPlay)
                Spacer(Modifier.height(16.dp))
                Text(item.overview, color = Color.White, fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth(0.6f).testTag("details_overview"))
                if (type == MediaType.TV && item.numberOfSeasons > 1) {
                    // The season picker: one entry per season; a click loads its episodes (onSeasonSelected).
                    Spacer(Modifier.height(24.dp))
                    SeasonPicker(item.numberOfSeasons, state.selectedSeason, viewModel)
                }
                if (state.episodes.isNotEmpty()) {
                    // A show's season on screen: "Temporada N", then its episodes by number.
                    Spacer(Modifier.height(24.dp))
                    Text("Temporada ${state.selectedSeason}", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    // The whole season marked watched, or unwatched when all its episodes are (toggleSeasonWatched).
                    val seasonWatched = state.episodes.all { it.isWatched }
                    Text(if (seasonWatched) "Marcar temporada como não assistida" else "Marcar temporada como assistida",
                        color = Color.White, fontSize = 14.sp, modifier = Modifier.testTag("season_watched")
                            .clickable { viewModel.toggleSeasonWatched(state.selectedSeason) }.padding(vertical = 4.dp))
                    state.resumeLabel?.let { Text(it, color = Color.LightGray, fontSize = 14.sp, modifier = Modifier.testTag("details_resume")) }
                    if (state.seasonProgress.containsKey(state.selectedSeason)) {
                        // The season's progress, once read back from the profile's watched history: its episodes on screen.
                        Text("${state.episodes.count { it.isWatched }} de ${state.episodes.size} assistidos", color = Color.LightGray,
                            fontSize = 14.sp, modifier = Modifier.testTag("details_season_progress"))
                    }
                    LazyColumn(Modifier.fillMaxWidth().testTag("details_episodes")) {
                        items(state.episodes) { episode ->
                            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                                Text("${episode.episodeNumber}. ${episode.name}", color = Color.LightGray, fontSize = 16.sp,
                                    modifier = Modifier.padding(vertical = 4.dp))
                                // The episode's watched state; a click flips it (markWatchedAction's episode branch).
                                Text(if (episode.isWatched) "Assistido" else "Marcar como assistido", color = Color.White, fontSize = 14.sp,
                                    modifier = Modifier.testTag("episode_watched_${episode.seasonNumber}_${episode.episodeNumber}")
                                        .clickable { viewModel.toggleEpisodeWatched(episode) }.padding(vertical = 4.dp))
                            }
                        }
                    }
                }
            }
            state.error != null -> Text(state.error ?: "", color = Color.White, fontSize = 18.sp)
        }
        if (item != null && state.reviews.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            DetailsComments(state.reviews)
        }
    }
}

/**
 * The title's comments ([DetailsUiState.reviews], loadReviews): "Comentários", then each one's
 * author with the rating they gave ("8,0") and its text. The details screen's review cards
 * (CastReviewItem's reviewCard, ReviewsSection) stand nowhere; this is their plainest form.
 */
@Composable
private fun DetailsComments(reviews: List<Review>) {
    Text("Comentários", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    Column(Modifier.fillMaxWidth(0.6f).testTag("details_comments")) {
        reviews.forEach { review ->
            val rating = review.rating?.let { String.format(Locale("pt", "BR"), "%.1f", it) }
            Text(listOfNotNull(review.author, rating).joinToString(" · "), color = Color.LightGray, fontSize = 14.sp,
                fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
            Text(review.content, color = Color.White, fontSize = 15.sp, maxLines = 4,
                modifier = Modifier.testTag("details_comment"))
        }
    }
}

/**
 * The show's season picker: "Temporada 1" .. "Temporada [count]" (specials left out), the season on
 * screen marked; a click on another loads its episodes ([onSeasonSelected]).
 */
@Composable
private fun SeasonPicker(count: Int, selected: Int, viewModel: DetailsViewModel) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.testTag("details_seasons")) {
        items((1..count).toList()) { season ->
            Text("Temporada $season", color = if (season == selected) Color.White else Color.Gray, fontSize = 16.sp,
                fontWeight = if (season == selected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.testTag("season_$season").clickable {
                    if (season != selected) viewModel.onSeasonSelected(season)
                }.padding(8.dp))
        }
    }
}

/**
 * The title's actions: "Trailer" looks up the title's trailer ([DetailsViewModel.loadTrailer]: its
 * YouTube key, or "Trailer indisponível"; playing it needs the in-app YouTube extractor, a stand-in
 * here, and a trailer player that stands nowhere); "Minha lista" adds it to the profile's list or takes it off
 * ([DetailsViewModel.toggleWatchlist]); a movie's "Marcar como assistido" flips its watched state
 * ([DetailsViewModel.toggleMovieWatched]). Each shows its current state.
 */
@Composable
private fun DetailsActions(isWatched: Boolean, inWatchlist: Boolean, isMovie: Boolean, viewModel: DetailsViewModel) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.trailer), color = Color.White, fontSize = 16.sp,
            modifier = Modifier.testTag("details_trailer").clickable { viewModel.loadTrailer() }.padding(8.dp))
        Text(if (inWatchlist) "Remover da Minha lista" else "Adicionar à Minha lista", color = Color.White, fontSize = 16.sp,
            modifier = Modifier.testTag("details_watchlist").clickable { viewModel.toggleWatchlist() }.padding(8.dp))
        if (isMovie) {
            Text(if (isWatched) "Marcar como não assistido" else "Marcar como assistido", color = Color.White, fontSize = 16.sp,
                modifier = Modifier.testTag("details_watched").clickable { viewModel.toggleMovieWatched() }.padding(8.dp))
        }
    }
}

/**
 * The title's sources: "Fontes" with how many addons answered while the search runs, then one
 * line per source (the de-duplicated list of [DetailsUiState.streams]); a pick hands its player
 * route to [onPlay]. Nothing is shown when the profile has no stream addon.
 */
@Composable
private fun DetailsSourcesList(
    state: DetailsUiState,
    type: MediaType,
    mediaId: Int,
    season: Int?,
    episode: Int?,
    onPlay: (String) -> Unit,
) {
    if (state.totalAddonCount == 0) return
    Spacer(Modifier.height(16.dp))
    val status = when {
        state.isLoadingStreams -> "Buscando fontes (${state.completedAddonCount}/${state.totalAddonCount})"
        state.streams.isEmpty() -> "Nenhuma fonte encontrada"
        else -> "${state.streams.size} fontes"
    }
    Text("Fontes", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    Text(status, color = Color.LightGray, fontSize = 14.sp, modifier = Modifier.testTag("details_sources_status"))
    LazyColumn(Modifier.fillMaxWidth().height(160.dp).testTag("details_sources")) {
        items(state.streams) { stream ->
            Text(sourceLabel(stream), color = Color.White, fontSize = 16.sp,
                modifier = Modifier.testTag("details_source").clickable {
                    sourcePlayerRoute(type, mediaId, season, episode, stream)?.let(onPlay)
                }.padding(vertical = 4.dp))
        }
    }
}
