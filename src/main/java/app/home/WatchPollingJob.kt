package app.home

import com.zenvaria.tv.data.repository.ActionDispatcher2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

/**
 * Polls until [isPlaying] reports true and then runs [onFinished]. Stops
 * early once [isForeground] turns false and gives up after 30 minutes.
 * On every exit the state holder's job slot is cleared if it still holds
 * this coroutine's job.
 */
internal class WatchPollingJob(
    private val clock: () -> Long,
    private val isForeground: RowAvailabilityProvider,
    private val isPlaying: ActionDispatcher2,
    private val stateHolder: DetailsStateHolder,
    private val onFinished: HomeActionRunner,
) {
    suspend fun poll(coroutineScope: CoroutineScope) {
        // Captured so the job slot is cleared only while it still holds this coroutine's job,
        // never a newer one.
        val job = coroutineScope.coroutineContext.job
        try {
            val start = clock.invoke()
            // Poll every 3 s during the first minute, every 20 s afterwards.
            while (clock.invoke() - start < 30 * 60 * 1000L) {
                val elapsed = clock.invoke() - start
                val intervalMs = if (elapsed < 60_000L) 3_000L else 20_000L
                // The delay comes before each check, so the first check happens at about 3 s.
                delay(intervalMs)
                if (!isForeground.invoke()) break
                if (isPlaying.invoke()) {
                    // Cleared before onFinished runs; the second check leaves in place any job
                    // that onFinished stored.
                    if (stateHolder.similarJob === job) stateHolder.similarJob = null
                    onFinished.invoke()
                    if (stateHolder.similarJob === job) stateHolder.similarJob = null
                    return
                }
            }
            if (stateHolder.similarJob === job) stateHolder.similarJob = null
        } catch (t: Throwable) {
            if (stateHolder.similarJob === job) stateHolder.similarJob = null
            throw t
        }
    }
}
