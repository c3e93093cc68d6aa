/*
 * Draws the app's splash screen and some small helpers used around it. showSplash fills the screen
 * with black and centres a column holding the logo, a white bar, a progress bar and one line of
 * text. A per-frame loop updates one elapsed-time state, and the logo's fade-in and the looping
 * progress bar are both derived from it. When a seasonal theme applies, it also adds a backdrop
 * aimed at the logo's centre, an optional glow, gradient progress colours and a styled message.
 * The avatar, swipe-direction and packed-size helpers stand alone.
 */
package app.splash

import android.os.SystemClock
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.avatar.AvatarImage
import app.brand.splashLogo
import app.core.LocalDeviceType
import com.zenvaria.tv.data.model.AvatarCatalog
import app.seasonal.SeasonalBackdrop
import app.seasonal.SeasonalScreen
import app.seasonal.SplashEffects
import app.seasonal.rememberSeasonalTheme
import com.zenvaria.tv.data.model.Profile
import java.util.Locale
import kotlin.math.abs

object SplashScreens {
    /** Thin progress bar filled up to [progress], tinted with [colors] when there are enough of them. */
    @Composable
    fun drawBackdrop(modifier: Modifier, progress: State<Float>, colors: List<Color>?) {
        // progress.value is read only inside the draw lambda, so a new value redraws the bar
        // without recomposing this function.
        Spacer(
            modifier.drawBehind {
                // The dim track covers the full width first, and the fill is painted over it.
                drawRect(Color.White.copy(alpha = 0.12f))
                // With fewer than two colours it falls back to solid white, so the gradient always
                // gets at least two colour stops.
                val fill = if (colors == null || colors.size < 2) SolidColor(Color.White) else Brush.horizontalGradient(colors)
                // The fill width scales with progress. On a 200px bar, 0.25 fills 50px, so values
                // are expected to lie in 0..1.
                drawRect(brush = fill, size = size.copy(width = size.width * progress.value))
            }
        )
    }

    /**
     * Builds the splash layout. headerTitle is the caller's line of text, and showShimmer lets a
     * seasonal message replace that title. isLive is not read here.
     */
    @Composable
    fun showSplash(
        modifier: Modifier = Modifier,
        headerTitle: String?,
        isLive: Boolean = true,
        showShimmer: Boolean = false,
    ) {
        val context = LocalContext.current
        // Animations are skipped when the system animator scale is turned off.
        val animationsEnabled = remember {
            // If the setting cannot be read, the exception is swallowed and animations count as
            // enabled.
            runCatching {
                Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) > 0.0f
            }.getOrDefault(true)
        }
        // The start value is measured from the shared SplashTiming start rather than from this
        // composition. A splash composed again therefore carries on from the same point instead of
        // restarting.
        val elapsedMillis = remember { mutableLongStateOf(SystemClock.uptimeMillis() - SplashTiming.startUptimeMillis) }
        if (animationsEnabled) {
            // Runs once per frame until the composable leaves composition, which cancels the
            // effect. With animations off, elapsed time keeps its first value.
            LaunchedEffect(Unit) {
                while (true) {
                    withFrameMillis {
                        elapsedMillis.longValue = SystemClock.uptimeMillis() - SplashTiming.startUptimeMillis
                    }
                }
            }
        }
        // The logo fades in over 600 ms. At 300 ms alpha is 0.5, and from 600 ms on it is clamped
        // to 1.
        val logoAlpha = remember(animationsEnabled) {
            derivedStateOf { if (animationsEnabled) (elapsedMillis.longValue / 600f).coerceIn(0f, 1f) else 1f }
        }
        val progress = remember(animationsEnabled) {
            // A sawtooth that repeats every 1600 ms. At 2000 ms it gives 400 / 1600 = 0.25. With
            // animations off the bar stays full.
            derivedStateOf { if (animationsEnabled) (elapsedMillis.longValue % 1600L) / 1600f else 1f }
        }

        val deviceType = LocalDeviceType.current
        // Only ordinals 0, 1 and 2 are handled, and any other ordinal throws.
        val logoSize = (
            when (deviceType.ordinal) {
                0 -> 170
                1 -> 150
                2 -> 128
                else -> throw NoWhenBranchMatchedException()
            }
            ).toFloat()
        // All three sizes scale with logoSize. At 170 the bar is about 240 by 40 and the progress
        // bar is 200 wide. At 128 they are about 180.7, 30.1 and 150.6.
        val wordmarkWidth = 1.4117647f * logoSize
        val wordmarkHeight = logoSize * 0.23529412f
        val progressWidth = logoSize * 1.1764706f
        val fontSize = when (deviceType.ordinal) {
            0 -> 14.sp
            1 -> 13.sp
            2 -> 12.sp
            else -> throw NoWhenBranchMatchedException()
        }

        val theme = rememberSeasonalTheme(SeasonalScreen.SPLASH)
        // The effect is cached until the theme id changes, and it is null when there is no theme.
        val effect = remember(theme?.id) { if (theme != null) SplashEffects.effectFor(theme.id) else null }
        // rootOffset lets logoCenter be stored relative to this Box rather than the window. The
        // backdrop reads logoCenter through a lambda, so it always gets the latest measured
        // position.
        val rootOffset = remember { mutableStateOf(Offset.Zero) }
        val logoCenter = remember { mutableStateOf(Offset.Zero) }

        Box(
            modifier = modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates -> rootOffset.value = coordinates.positionInRoot() }
                .drawWithCache { onDrawBehind { drawRect(Color.Black) } }
        ) {
            if (theme != null) {
                // The backdrop is emitted before the Column so it paints underneath the logo.
                SeasonalBackdrop(theme, { logoCenter.value }, null)
            }
            Column(
                modifier = Modifier.align(Alignment.Center).testTag("primehub_splash"),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                var logoModifier = Modifier
                    .size(logoSize.dp)
                    .onGloballyPositioned { coordinates ->
                        logoCenter.value = coordinates.boundsInRoot().center - rootOffset.value
                    }
                // A glow needs all four things at once: a theme, effects enabled, a resolved
                // effect and hasGlow set.
                val glowEffect = if (theme != null && theme.effectsEnabled && effect != null && effect.hasGlow) effect else null
                if (glowEffect != null) {
                    logoModifier = logoModifier.drawWithContent {
                        // The radius equals the logo's smaller side, so the glow reaches half a
                        // logo-width past each edge. drawContent follows so the logo sits on top.
                        drawCircle(brush = Brush.radialGradient(glowEffect.textColors), radius = size.minDimension)
                        drawContent()
                    }
                }
                // Alpha and progress are passed as lambdas, so the logo reads them at draw time.
                Spacer(logoModifier.splashLogo({ logoAlpha.value }, { progress.value }))
                Spacer(Modifier.height(14.dp))
                Spacer(Modifier.size(wordmarkWidth.dp, wordmarkHeight.dp).drawBehind { drawRect(Color.White) })
                Spacer(Modifier.height(30.dp))
                // The bar shares the same progress state as the logo and uses the effect's colours
                // when there are any.
                drawBackdrop(Modifier.size(progressWidth.dp, 3.dp), progress, effect?.progressColors)

                // A caller-supplied title wins over the seasonal message unless showShimmer is set.
                val seasonalMessage = theme?.splashMessage?.takeIf { message ->
                    !message.isBlank() && (headerTitle == null || headerTitle.isBlank() || showShimmer)
                }
                // The styled message needs a resolved effect for its gradient. Without one, the
                // plain title branch is used even when a message exists.
                if (seasonalMessage != null && effect != null) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = seasonalMessage,
                        modifier = Modifier.widthIn(max = 520.dp).padding(horizontal = 24.dp),
                        fontSize = fontSize * 1.3f,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(brush = Brush.horizontalGradient(effect.textColors)),
                    )
                } else {
                    Spacer(Modifier.height(14.dp))
                    Text(
                        text = headerTitle?.takeIf { !it.isBlank() } ?: "Carregando\u2026",
                        modifier = Modifier.widthIn(max = 520.dp).padding(horizontal = 24.dp),
                        color = Color.White.copy(alpha = 0.62f),
                        fontSize = fontSize,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }

    @Composable
    fun showProfileAvatar(profile: Profile, modifier: Modifier = Modifier, fontSize: TextUnit, padding: Dp) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // A positive avatarId selects a catalog image on its gradient. Zero or a negative id
            // uses the profile colour with an initial.
            if (profile.avatarId > 0) {
                val (top, bottom) = AvatarCatalog.gradientFor(profile.avatarId)
                Box(
                    Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(top, bottom))),
                    contentAlignment = Alignment.Center,
                ) {
                    AvatarImage(profile.avatarId, Modifier.fillMaxSize().padding(padding))
                }
            } else {
                Box(
                    Modifier.fillMaxSize().background(Color(profile.avatarColor), RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Locale.ROOT keeps the upper-casing independent of the device locale, and an
                    // empty name shows "?".
                    val initial = profile.name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?"
                    MaterialText(initial, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    /**
     * Returns `true` when the list has fewer than two items, or when the summed horizontal
     * distances between consecutive items exceed the summed vertical ones.
     */
    fun isHorizontalSwipe(list: ArrayList<androidx.compose.ui.input.pointer.PointerInputChange>): Boolean {
        // With two or more items there is at least one pair, so reduce never sees an empty list.
        // For example, points (0,0), (10,2), (20,0) sum to x=20 and y=4, which gives true.
        if (list.size >= 2) {
            val totalDistance = list.zipWithNext { previous, current ->
                Offset(
                    abs(previous.position.x - current.position.x),
                    abs(previous.position.y - current.position.y),
                )
            }.reduce { acc, offset -> acc + offset }
            // Equal sums return false, so only a strictly larger horizontal total counts.
            if (!(totalDistance.y < totalDistance.x)) return false
        }
        return true
    }

    /** Height of the packed size for vertical layouts, width otherwise. */
    fun getMainAxisSize(size: androidx.compose.ui.unit.IntSize, orientation: Orientation): Int =
        if (orientation == Orientation.Vertical) size.height else size.width
}
