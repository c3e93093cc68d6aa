/*
 * Composable wrapper that draws the given content in one of three ways chosen by the id: inside a
 * full-size box for 0, bare for 1 to 5, and otherwise inside a box after setting up window and
 * system-bar effects.
 */
package app.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import app.screen.WindowEffectLambda
import app.sync3.SystemBarsEffect
import app.ui.frame.FrameDefaults

/** Wraps [content]; [id] selects the surrounding layout. */
class MainContentLambda(val content: @Composable () -> Unit, val id: Int) {

    @Composable
    operator fun invoke() {
        when (id) {
            0 -> Box(Modifier.fillMaxSize(1.0f)) {
                content()
            }
            1 -> content()
            2 -> content()
            3 -> content()
            4 -> content()
            5 -> content()
            else -> {
                // Window of the hosting dialog, if this content is shown in one
                val window = (LocalView.current.parent as? DialogWindowProvider)?.window
                // Remembered per window, so a new effect object is built only when the hosting
                // window changes; the window is null when the view's parent is not a dialog window
                // provider.
                val windowEffect = remember(window) { WindowEffectLambda(27, window) }
                DisposableEffect(window, windowEffect)
                SystemBarsEffect()
                // propagateMinConstraints passes the box's minimum size on to the content.
                Box(c1.g_2(FrameDefaults.content), propagateMinConstraints = true) {
                    content()
                }
            }
        }
    }
}
