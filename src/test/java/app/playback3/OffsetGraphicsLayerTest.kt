package app.playback3

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import org.junit.Assert.assertEquals
import org.junit.Test

/** The enter layer: modes 0-2 fade, slide up from below and grow from 0.98; the others fade and slide without scaling. */
class OffsetGraphicsLayerTest {
    private fun layer(mode: Int, progress: Float): GraphicsLayerScope {
        val scope = GraphicsLayerScope()
        OffsetGraphicsLayer(40f, mutableStateOf(progress), mode).invoke(scope)
        return scope
    }

    @Test
    fun halfWayFadesSlidesAndScales() {
        // The file's own example: progress 0.5 and offset 40 give alpha 0.5, translationY -20, scale 0.99.
        val scope = layer(0, 0.5f)
        assertEquals(0.5f, scope.alpha, 1e-6f)
        assertEquals(-20f, scope.translationY, 1e-6f)
        assertEquals(0.99f, scope.scaleX, 1e-6f)
        assertEquals(0.99f, scope.scaleY, 1e-6f)
    }

    @Test
    fun finishedLayerRestsInPlace() {
        val scope = layer(2, 1f)
        assertEquals(1f, scope.alpha, 1e-6f)
        assertEquals(0f, scope.translationY, 1e-6f)
        assertEquals(1f, scope.scaleX, 1e-6f)
    }

    @Test
    fun otherModesDoNotScale() {
        val scope = layer(3, 0.25f)
        assertEquals(0.25f, scope.alpha, 1e-6f)
        assertEquals(-30f, scope.translationY, 1e-6f)
        assertEquals(1f, scope.scaleX, 1e-6f)
        assertEquals(1f, scope.scaleY, 1e-6f)
    }
}
