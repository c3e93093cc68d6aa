package app.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import app.details.ItemLambda
import app.sync3.ComposeViewUtils
import androidx.compose.ui.zIndex
import com.zenvaria.tv.data.api.AppInitTask
import com.zenvaria.tv.data.repository.CaseDispatchFunction
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.fillMaxSize

// Provided by TvScreenHost with the current value of its ScreenState.
val LocalScreenValue = staticCompositionLocalOf(AppInitTask(17))

val screenColors = setOf(
    androidx.compose.ui.input.key.Key(androidx.compose.ui.input.key.Key.h),
    androidx.compose.ui.input.key.Key(androidx.compose.ui.input.key.Key.i),
    androidx.compose.ui.input.key.Key(q1.b_2.T)
)

@Composable
fun TvScreen(content: @Composable () -> Unit) {
    // Read once per composition; a later change does not switch branches until this composable
    // leaves and re-enters composition.
    val isAuthenticated = remember { q1.d_2.k().a }

    if (isAuthenticated) {
        TvScreenHost(content)
        return
    }
    // Remembered so the dialog receives the same dismiss callback on every recomposition.
    val onDismiss = remember { AppInitTask(18) }
    ComposeViewUtils.DialogHost(onDismiss, androidx.compose.ui.window.DialogProperties(false, false)) {
        TvScreenHost(content)
    }
}

@Composable
fun TvScreenHost(content: @Composable () -> Unit) {
    // One ScreenState per host, shared by the disposal effect and the provided value, so both act
    // on the same instance.
    val screenState = remember { ScreenState() }
    val disposeEffect = remember { CaseDispatchFunction(14, screenState) }

    DisposableEffect(screenState, disposeEffect)
    val layerModifier = Modifier.fillMaxSize(1.0f).zIndex(1000.0f)
    val pointerHandler = remember { ExoPlayerControls(2, null) }
    val pointerModifier = androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt.pointerInput(layerModifier, Unit, pointerHandler)
    val focusHandler = remember { ItemLambda(15) }
    val boxModifier = pointerModifier.focusProperties(focusHandler as (androidx.compose.ui.focus.FocusProperties) -> Unit).focusGroup()
    Box(modifier = boxModifier) {
        // LocalScreenValue is a static local, so a new provided value recomposes all of content,
        // not only its readers.
        CompositionLocalProvider(LocalScreenValue provides screenState.current.h()) {
            content()
        }
    }
}
