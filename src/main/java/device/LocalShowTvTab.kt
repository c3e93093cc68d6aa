package device

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the TV top bar shows the live TV tab (CalendarKt.kt counts it in topBarItemCount and
 * topBarIndexOf). Nothing in the tree declares or provides it yet,
 * so readers get the default: no tab, as when no live TV is set up for the profile.
 */
val LocalShowTvTab: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
