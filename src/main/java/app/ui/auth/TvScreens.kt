/*
 * Hosts screen content: TvScreen checks a remembered flag and shows TvScreenHost either directly
 * or inside ComposeViewUtils.DialogHost. TvScreenHost keeps one ScreenState across recompositions,
 * registers a DisposableEffect keyed on it, layers pointer and focus handlers onto a box and
 * exposes the state's current value to content through LocalScreenValue.
 */
package app.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import app.details.ItemLambda
import app.sync3.ComposeViewUtils
import app.util.AppHelpers
import com.zenvaria.tv.data.api.AppInitTask
import com.zenvaria.tv.data.repository.CaseDispatchFunction

// Provided by TvScreenHost with the current value of its ScreenState.
val LocalScreenValue = staticCompositionLocalOf(AppInitTask(17))

val screenColors = setOf(
    q1.b_2(q1.b_2.h),
    q1.b_2(q1.b_2.i),
    q1.b_2(q1.b_2.T)
)

@Composable
fun TvScreen(content: @Composable () -> Unit) {
    // Read once and remembered, so a later change to the flag does not switch between the two
    // layouts while this stays composed.
    val isAuthenticated = remember { q1.d_2.k().a }

    if (isAuthenticated) {
        TvScreenHost(content)
        return
    }
    val onDismiss = remember { AppInitTask(18) }
    ComposeViewUtils.DialogHost(onDismiss, v2.r_2(4, false, false)) {
        TvScreenHost(content)
    }
}

@Composable
fun TvScreenHost(content: @Composable () -> Unit) {
    val screenState = remember { ScreenState() }
    val disposeEffect = remember { CaseDispatchFunction(14, screenState) }

    DisposableEffect(screenState, disposeEffect)
    val layerModifier = AppHelpers.applyZIndex(androidx.compose.foundation.layout.d_2.d(Modifier, 1.0f), 1000.0f)
    val pointerHandler = remember { ExoPlayerControls(2, null) }
    val pointerModifier = s1.w_2.a(layerModifier, Unit, pointerHandler)
    val focusHandler = remember { ItemLambda(15) }
    val boxModifier = androidx.compose.foundation.b_2.a(androidx.compose.ui.focus.a_2.a(pointerModifier, focusHandler))
    Box(modifier = boxModifier) {
        // Being a static local, a changed value recomposes all of content rather than only its
        // readers.
        CompositionLocalProvider(LocalScreenValue provides screenState.current.h()) {
            content()
        }
    }
}
