package app.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.zenvaria.tv.data.model.ProfileCapabilities

/**
 * Whether live TV is on (the stored DeviceModeUtils.getLiveTvEnabled setting, on unless stored
 * off, as SettingsViewModel reads it). AppNavHost provides it around the navigation bar, which
 * drops its "tv" entry when it is off.
 */
val LocalLiveTvEnabled: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

/**
 * Whether the calendar is on for the active profile (DeviceModeUtils.isCalendarEnabled, as the
 * collections' ProfileSettingFlow reads it: on unless stored off). AppNavHost provides it.
 */
val LocalCalendarEnabled: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

/** [LocalProfileCapabilities] under the name the navigation bar reads the active profile's by. */
val LocalActiveProfile: ProvidableCompositionLocal<ProfileCapabilities>
    get() = LocalProfileCapabilities

/** Whether the calendar can be offered (the navigation bar hides its entry otherwise). */
object CalendarSupport {
    @Composable
    fun isAvailable(): Boolean = LocalCalendarEnabled.current
}
