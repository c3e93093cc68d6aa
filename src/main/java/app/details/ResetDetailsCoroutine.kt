/*
 * Builds a coroutine body for when the episode selection changes. With a selection, it resets the
 * source rate limiter and cancels its jobs, then may load a source budget, publishing either the
 * budget or null.
 */
package app.details

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.SourceBudget
import kotlinx.coroutines.CoroutineScope

internal fun loadSourceBudgetEffect(
    viewModel: DetailsViewModel,
    selectionState: MutableState<EpisodeSelection?>,
    budgetState: MutableState<SourceBudget?>,
): suspend CoroutineScope.() -> Unit = {
    val selection = selectionState.value
    var budget: SourceBudget? = null
    if (selection != null) {
        // Drop queued work and cancel running source jobs before loading a new selection.
        val limiter = viewModel.sourceRateLimiter
        // The queue, running flag, last-request time and job map are reset together under the
        // lock. The jobs are copied out so they can be cancelled after the lock is released.
        val jobs = synchronized(limiter.lock) {
            limiter.queue.clear()
            limiter.isRunning = false
            limiter.lastRequestAtMs = -1L
            val list = ArrayList(limiter.jobs.values)
            limiter.jobs.clear()
            list
        }
        for (job in jobs) {
            job.cancel()
        }
    }
    if (selection != null && (selection.requestedAtMs ?: 0L) > 0L) {
        budget = viewModel.loadSourceBudget(selection.season, selection.episode)
    }
    budgetState.value = budget
}
