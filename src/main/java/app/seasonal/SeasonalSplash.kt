package app.seasonal

import android.app.ActivityManager
import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import app.theme.parseHexColor
import app.theming.rememberThemeSchedule
import app.theming.rememberThemeTime
import java.util.concurrent.ConcurrentHashMap

/*
 * What app.splash.SplashScreens.showSplash asks of the seasonal schedule: the theme active on a
 * screen (rememberSeasonalTheme), its effect (colours for the logo's glow, the progress bar and the
 * message) and the backdrop drawn behind the logo.
 *
 * Written because these names are missing from the tree. The themes' drawn effects
 * (ThemeRegistry's sixteen SeasonalEffect classes) need drawing packages the tree lacks, so the
 * splash's effect is made of the season's accent colour (the schedule's `accent_color`) and the
 * backdrop is a plain placeholder shape in that colour, not the themes' renderers.
 */

/** The colours a seasonal theme gives the splash (what showSplash reads of ThemeRegistry's effect). */
class SplashEffect(
    val hasGlow: Boolean,
    val textColors: List<Color>,
    val progressColors: List<Color>,
)

/** The season a screen shows: the schedule's [theme] and whether its effects are drawn. */
class ActiveSeasonalTheme(
    val theme: SeasonalTheme,
    val effectsEnabled: Boolean,
) {
    /** The theme's key (SeasonalTheme.key), which its effect is kept under. */
    val id: String get() = theme.key

    /** The theme's greeting, shown on the splash in place of the loading line. */
    val splashMessage: String get() = theme.greeting

    /** The season's colour: its accent, else white. */
    val color: Color get() = theme.accentColor?.let { parseHexColor(it) } ?: Color.White

    /** The splash's colours: the season's colour shading into white. */
    val effect: SplashEffect
        get() = SplashEffect(
            hasGlow = effectsEnabled,
            textColors = listOf(color, Color.White),
            progressColors = listOf(color, Color.White),
        )
}

/** The splash's effect per theme id, kept as the themes become active on a screen. */
object SplashEffects {
    private val effects = ConcurrentHashMap<String, SplashEffect>()

    fun register(theme: ActiveSeasonalTheme) {
        effects[theme.id] = theme.effect
    }

    fun effectFor(id: String): SplashEffect? = effects[id]
}

/**
 * The seasonal theme active now on [screen] (the kept schedule's theme for the current time when
 * it lists that screen), null while the schedule is off or no season is on. Effects are left off
 * on a low-RAM device when the schedule keeps weak devices static.
 */
@Composable
fun rememberSeasonalTheme(screen: SeasonalScreen): ActiveSeasonalTheme? {
    val context = LocalContext.current
    val schedule = rememberThemeSchedule()
    val now = rememberThemeTime(schedule)
    val theme = schedule.activeAt(now)?.takeIf { screen in it.screens } ?: return null
    val weak = remember(context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true
    }
    return remember(theme, schedule.weakDevicesStatic, weak) {
        ActiveSeasonalTheme(theme, effectsEnabled = !(schedule.weakDevicesStatic && weak)).also(SplashEffects::register)
    }
}

/**
 * The season's backdrop behind a screen's focal point ([center], read at draw time): rings in the
 * season's colour around it, fading outwards; nothing when the theme's effects are off. A plain
 * placeholder shape ([modifier] null: the whole screen).
 */
@Composable
fun SeasonalBackdrop(theme: ActiveSeasonalTheme, center: () -> Offset, modifier: Modifier?) {
    if (!theme.effectsEnabled) return
    val color = theme.color
    Canvas((modifier ?: Modifier).fillMaxSize()) {
        val c = center()
        val step = size.minDimension * 0.12f
        for (i in 1..4) {
            drawCircle(
                color = color.copy(alpha = 0.5f / i),
                radius = step * (i + 1),
                center = c,
                style = Stroke(width = step * 0.25f),
            )
        }
    }
}
