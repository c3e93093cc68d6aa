package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.history.MediaRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/*
 * The watch progress on the home's continue-watching cards (issue 34), as HeroActions' progress
 * refresh (its event 8) writes it: `item.copy(watchProgress = positionPercent)`.
 *
 * HeroActions (in since heroactions) keeps its own copy of event 8; this one is the view model's,
 * under the names the built view model has: its `historyRepository` is the
 * [HomeViewModel.continueWatchingRepository] (`refreshContinueWatching()` gives the progress records
 * with the fields event 8 reads), `launcherRepository.publish()` is LauncherRepository.refresh (as
 * [onContinueWatchingUpdated] asks the launcher's rows again), and `scheduleRefresh(true)` is
 * [scheduleRefresh] below.
 */

/**
 * A progress record's percent, as HeroActions computes it: the saved fraction times 100 (0.42 gives
 * 42); when that truncates to 0, position over duration (30000 of 120000 gives 25); within 0..100.
 */
fun MediaRepository.watchProgressPercent(): Int {
    var positionPercent = (progress * 100f).toInt()
    if (positionPercent <= 0 && duration > 0L && position > 0L) {
        positionPercent = (position.toFloat() / duration * 100f).toInt()
    }
    return positionPercent.coerceIn(0, 100)
}

/**
 * Puts the progress of [entries] on the cards of the "continue_watching" row (HeroActions event 8):
 * an entry matches a card by type, id, season and episode (a show's card by its [nextEpisode]);
 * entries are searched in CatalogComparator(1)'s order (descending by title), so with duplicate keys
 * the first of that order wins. Cards with no entry stay as they are; without the row, or with no
 * entries, the state is left unchanged.
 */
fun HomeViewModel.applyWatchProgress(entries: List<MediaRepository>) {
    if (entries.isEmpty()) return
    val mutableList = catalogState.value.categories.toMutableList()
    val index = mutableList.indexOfFirst { it.id == "continue_watching" }
    if (index < 0) return
    val category = mutableList[index]
    val sorted = entries.sortedWith(compareByDescending<MediaRepository> { it.title ?: "" })
    val canonicalItems = category.items.map { item ->
        val typeName = if (item.mediaType == MediaType.TV) "tv" else "movie"
        val itemKey = typeName + ":" + item.id + ":" +
            (item.nextEpisode?.seasonNumber ?: -1) + ":" +
            (item.nextEpisode?.episodeNumber ?: -1)
        val match = sorted.firstOrNull { entry ->
            entry.mediaType + ":" + entry.tmdbId + ":" + (entry.season ?: -1) + ":" +
                (entry.episode ?: -1) == itemKey
        }
        if (match != null) item.copy(watchProgress = match.watchProgressPercent()) else item
    }
    mutableList[index] = category.copy(items = canonicalItems)
    catalogState.value = catalogState.value.copy(categories = mutableList)
}

/**
 * HeroActions event 8: the profile's progress records are read again and put on the row's cards
 * (a failure is swallowed), then the row's refresh is scheduled (it runs even when the progress
 * read failed) and the launcher's rows are published again.
 */
suspend fun HomeViewModel.refreshWatchProgress() {
    runCatching {
        applyWatchProgress(continueWatchingRepository.refreshContinueWatching())
    }
    scheduleRefresh(true)
    runCatching {
        launcherRepository.refresh()
    }
}

/**
 * The home screen is shown again (its lifecycle resumed: back from details or the player): when it
 * already shows rows, the progress on the cards is refreshed ([refreshWatchProgress]). On the first
 * show nothing is loaded yet and the home load ([HomeViewModel.loadHome]) builds the row.
 * Guess: the return to home is what HeroActions' event 8 answers (the flow it collects is not in
 * the tree).
 */
fun HomeViewModel.onHomeResumed() {
    if (catalogState.value.categories.isEmpty()) return
    viewModelScope.launch { refreshWatchProgress() }
}

/** LauncherRepository.refresh under the name HeroActions calls it (`launcherRepository.publish()`). */
fun LauncherRepository.publish() = refresh()
