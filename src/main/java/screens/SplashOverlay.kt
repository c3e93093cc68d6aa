package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The startup splash drawn over the screens while startup runs: an opaque black layer the size of
 * the screen holding [content], so nothing below shows through.
 */
@Composable
fun SplashOverlay(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        content()
    }
}
