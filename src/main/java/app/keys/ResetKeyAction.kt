/*
 * Shape path builder that only closes the path's current contour, ignoring size and layout
 * direction.
 */
package app.keys

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

internal object ResetKeyAction : Function3<Path, Size, LayoutDirection, Unit> {
    override fun invoke(path: Path, size: Size, layoutDirection: LayoutDirection) {
        path.close()
    }
}
