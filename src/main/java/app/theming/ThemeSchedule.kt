package app.theming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import app.seasonal.SeasonalSchedule
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The seasonal theme schedule the app follows. Nothing in the tree loads one yet, so it stays
 * [SeasonalSchedule.DEFAULT] (off) until a loader sets [current].
 */
object ThemeSchedules {
    val current: MutableStateFlow<SeasonalSchedule> = MutableStateFlow(SeasonalSchedule.DEFAULT)
}

/** The current seasonal schedule, recomposing when it changes. */
@Composable
fun rememberThemeSchedule(): SeasonalSchedule {
    val schedule by ThemeSchedules.current.collectAsState()
    return schedule
}

/**
 * The clock the schedule is read against: the current time, moved on at the next start or end of
 * one of the schedule's themes (at least half a second, at most six hours later), so the theme
 * changes when its window does. It stands still while the schedule is off.
 */
@Composable
fun rememberThemeTime(schedule: SeasonalSchedule): Long {
    val nowMillis = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(schedule) {
        while (schedule.enabled) {
            val now = nowMillis.longValue
            val next = schedule.items.asSequence()
                .flatMap { sequenceOf(it.startsAtMillis, it.endsAtMillis) }
                .filter { it > now }
                .minOrNull() ?: break
            delay((next - System.currentTimeMillis()).coerceIn(500L, 6 * 60 * 60_000L))
            nowMillis.longValue = System.currentTimeMillis()
        }
    }
    return nowMillis.longValue
}
