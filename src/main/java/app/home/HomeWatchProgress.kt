package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.history.MediaRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/*
 * The watch progress on the home's continue-watching cards: the first commit's
 * HeroActions event 8 (`item.copy(watchProgress = positionPercent)` on the "continue_watching"
 * row, then the row's refresh and the launcher's rows), run through HeroActions itself.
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
 * HeroActions event 8: the profile's progress records are read again and put on the row's cards
 * (a failure is swallowed), then the row's refresh is scheduled and the launcher's rows are
 * published again.
 */
suspend fun HomeViewModel.refreshWatchProgress() = HeroActions(this, 8).emit(null)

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
