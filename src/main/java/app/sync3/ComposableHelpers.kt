/*
 * Draws age-rating badges and a rating overlay that slides in, hides itself after a delay and then
 * runs a callback, plus a Box-style layout that composes its content while measuring, and two
 * plain helpers for image scale factors and age checks. RatingOverlay keeps its own visibility
 * state, resets it whenever its inputs change, and renders a Container badge inside
 * AnimatedVisibility. Container first normalizes the rating text and draws nothing when that
 * fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay

@Composable
fun Container(
    text: String,
    modifier: Modifier = Modifier,
    badgeHeight: Float,
    fontSize: Int,
    textBrush: Brush? = null
) {
    // Nothing is drawn for ratings that cannot be normalized
    val candidate = normalizeAgeRating(text) ?: return
    // The normalized rating picks a background and text color; any other normalized value falls
    // back to dark gray with white text.
    val existing: Pair<Color, Color> = when (candidate) {
        "L" -> Color(0xFF00A651) to Color.White
        "A10" -> Color(0xFF009FE3) to Color.White
        "A12" -> Color(0xFFFFCC00) to Color.Black
        "A14" -> Color(0xFFF58220) to Color.Black
        "A16" -> Color(0xFFE31B23) to Color.White
        "A18" -> Color(0xFF111111) to Color.White
        else -> Color(0xFF2A2A2A) to Color.White
    }

    val targetBackground = existing.first
    val targetTextColor = existing.second

    // The order matters: clip comes before background so the fill stays inside the rounded
    // corners, the border is drawn over it, and padding only insets the text.
    var wrapperModifier = modifier
        .height(badgeHeight.dp)
        .clip(RoundedCornerShape(3.dp))
        .background(targetBackground, RectangleShape)
        .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(3.dp))
        .padding(horizontal = 5.dp)

    Box(
        modifier = wrapperModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = candidate,
            color = targetTextColor,
            maxLines = 1,
            style = BaseTextStyle.copy(
                fontSize = fontSize.sp,
                fontWeight = FontWeight.ExtraBold,
                brush = textBrush
            )
        )
    }
}

/**
 * Measures with Box's measure policy (alignment given, min constraints not propagated), but the
 * content is subcomposed under the key Unit during each measure pass instead of at composition
 * time.
 */
@Composable
fun AnimatedToggle(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit
) {
    rememberBoxMeasurePolicy(alignment, false).let { measurePolicy ->
        SubcomposeLayout(modifier) { constraints ->
            val measurables = subcompose(Unit, content)
            with(measurePolicy) { measure(measurables, constraints) }
        }
    }
}

/**
 * Remembered state and the effect share the same keys, so any change to startVisibility, text or
 * showRating resets visibility and restarts the timer, which cancels a pending delay before the
 * callback runs.
 */
@Composable
fun RatingOverlay(
    text: String,
    showRating: ActionStatus,
    startVisibility: Boolean,
    showDuration: Long = 3_000L,
    callback: () -> Unit
) {
    val shownState = remember(startVisibility, text, showRating) {
        mutableStateOf(startVisibility)
    }

    LaunchedEffect(startVisibility, text, showRating) {
        shownState.value = startVisibility

        // Only a visible start arms the timer: with the default 3000 ms the badge hides after 3 s
        // and the callback follows.
        if (startVisibility) {
            delay(showDuration)
            shownState.value = false
            callback()
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth(1.0f),
        contentAlignment = Alignment.TopCenter
    ) {
        // The -it offsets make the badge enter from one full height above and leave upward.
        AnimatedVisibility(
            visible = shownState.value,
            enter = fadeIn() + slideInVertically { -it },
            exit = fadeOut() + slideOutVertically { -it }
        ) {
            Container(
                text = text,
                badgeHeight = 20f,
                fontSize = 20
            )
        }
    }
}

/**
 * FIT takes the smaller ratio and CROP the larger, e.g. 1920x1080 into 1280x1280 gives 0.667 and
 * 1.185. A zero source size gives Infinity, or NaN if the target is also zero.
 */
fun calculateScale(
    sourceW: Int,
    sourceH: Int,
    targetW: Int,
    targetH: Int,
    mode: ScaleMode
): Double {
    val scaleX = targetW.toDouble() / sourceW
    val scaleY = targetH.toDouble() / sourceH

    return when (mode) {
        ScaleMode.FIT -> min(scaleX, scaleY)
        ScaleMode.CROP -> max(scaleX, scaleY)
    }
}

/**
 * Any profile age of 10 or more passes. Below that, the required age must be non-null and no
 * higher, e.g. 8 with 12 fails and 8 with null fails.
 */
fun isAgeAllowed(profileAge: Int, requiredAge: Int?): Boolean {
    return profileAge >= 10 || (requiredAge != null && requiredAge <= profileAge)
}
