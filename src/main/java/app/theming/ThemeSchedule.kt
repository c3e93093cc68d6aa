package app.theming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import app.config.seasonalConfigFrom
import app.core.DeviceModeUtils
import app.core.dataStore
import app.seasonal.SeasonalSchedule
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * The seasonal theme schedule the app follows: the backend's `primeHubSeasonal` policy, which the
 * settings apply keeps in the settings store (DeviceModeUtils.seasonalPolicy), read back as
 * app.seasonal.ValueMapper kind 2 reads it (that mapper stays out of the build: its other kinds
 * need ChannelIndex2, RealtimeEvent and SeasonalItem). Off ([SeasonalSchedule.DEFAULT]) while none
 * is kept or it can't be read.
 */
object ThemeSchedules {
    fun flow(context: Context): Flow<SeasonalSchedule> =
        context.dataStore.data.map { prefs -> scheduleOf(prefs[DeviceModeUtils.seasonalPolicy]) }.distinctUntilChanged()

    fun scheduleOf(json: String?): SeasonalSchedule =
        if (json.isNullOrBlank()) SeasonalSchedule.DEFAULT
        else runCatching { seasonalConfigFrom(JSONObject(json)) }.getOrDefault(SeasonalSchedule.DEFAULT)
}

/** The current seasonal schedule, recomposing when it changes. */
@Composable
fun rememberThemeSchedule(): SeasonalSchedule {
    val context = LocalContext.current
    val flow = remember(context) { ThemeSchedules.flow(context.applicationContext) }
    val schedule by flow.collectAsState(initial = SeasonalSchedule.DEFAULT)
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
