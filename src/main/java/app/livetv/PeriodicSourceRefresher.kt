/*
 * Repeatedly loads the selected id from FootballScheduleRepository and publishes HomeLoaded or
 * HomeUnavailable into resultState, waiting two minutes between loads. The loop ends once
 * LiveTvScreenHelpers.isActive reports the screen inactive or the selected id changes.
 */
package app.livetv

import com.zenvaria.tv.data.repository.FootballScheduleRepository
import com.zenvaria.tv.data.repository.Success
import com.zenvaria.tv.data.repository.UnavailableState
import kotlinx.coroutines.delay
import viewmodel.LiveTvViewModel

/**
 * Reloads the selected entry every two minutes while it stays selected and the screen is active.
 */
class PeriodicSourceRefresher(
    val repository: FootballScheduleRepository,
    val forceReload: Boolean,
    val region: String,
    val viewModel: LiveTvViewModel,
    val selectedIdState: q0.b1_2<String?>,
    val activeState: q0.b1_2<Boolean>,
    val forceReloadState: q0.b1_2<Boolean>,
    val resultState: q0.b1_2<Any?>,
) {
    suspend operator fun invoke() {
        val id = selectedIdState.value
        // If no id is selected or the screen is inactive, nothing loads.
        if (id == null || !LiveTvScreenHelpers.isActive(activeState)) return
        var refreshed = false
        while (true) {
            // This check runs at the start of each pass, so a change made during the delay ends
            // the loop when it wakes.
            if (!LiveTvScreenHelpers.isActive(activeState) || selectedIdState.value != id) return
            val force = forceReload || forceReloadState.value
            val token = viewModel.repository.resolve(id)
            // The flag passed as refreshed is false on the first load and true on every later one.
            val result = repository.load(id, force, refreshed, region, token)
            resultState.value = when (result) {
                is Success -> HomeLoaded(result.data)
                is UnavailableState -> HomeUnavailable(result.reason)
            }
            // Waits 2 × 60 × 1000 = 120000 ms between loads.
            delay(2 * 60 * 1000L)
            refreshed = true
        }
    }
}
