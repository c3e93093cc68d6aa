/*
 * Suspends until the nearest future start or end time among the schedule's entries, then writes
 * the offset current time into nowMillis. It returns at once when the schedule is disabled or no
 * boundary lies ahead.
 */
package app.seasonal

import androidx.compose.runtime.MutableLongState
import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.delay

// Sleeps until the next schedule boundary after the current time, then refreshes the clock.
internal suspend fun SeasonalSchedule.resumeSync(
    nowMillis: MutableLongState
) {
    val now = nowMillis.longValue
    val resumeAt: Long? = if (!enabled) {
        null
    } else {
        entries.asSequence()
            .flatMap { listOf(it.startsAtMillis, it.endsAtMillis) }
            .filter { it > now }
            .minOrNull()
    }
    if (resumeAt == null) return
    // The delay is clamped: a boundary already passed waits 500 ms, and one 8 h away waits only 6
    // h.
    val delayMillis = (resumeAt - (System.currentTimeMillis() + RepositoryUtils.cacheTimestamp))
        .coerceIn(500L, 6 * 60 * 60_000L)
    delay(delayMillis)
    nowMillis.longValue = System.currentTimeMillis() + RepositoryUtils.cacheTimestamp
}
