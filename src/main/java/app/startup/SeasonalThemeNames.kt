package app.startup

import app.seasonal.SeasonalSchedule
import app.seasonal.SeasonalTheme

/*
 * The seasonal schedule (app.theming.rememberThemeSchedule) under the names AppNavigation reads it
 * by when it picks the accent colour.
 */

/** Whether the scheduled theme also sets the accent colour ([SeasonalSchedule.accent]). */
val SeasonalSchedule.accentEnabled: Boolean
    get() = accent

/** The one theme kids profiles keep whatever the date ([SeasonalSchedule.kids]). */
val SeasonalSchedule.fixedTheme: SeasonalTheme?
    get() = kids

/** The theme active at [timeMillis] ([SeasonalSchedule.activeAt]). */
fun SeasonalSchedule.themeAt(timeMillis: Long): SeasonalTheme? = activeAt(timeMillis)

/** The theme's accent colour as hex text ([SeasonalTheme.accentColor]). */
val SeasonalTheme.accentHex: String?
    get() = accentColor
