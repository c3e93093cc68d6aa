/*
 * Mutable per-flake drawing state: two reusable paths, with sizes starting at zero and the shared
 * default brush until drawing code fills them.
 */
package app.seasonal;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Brush;

public final class FlakeState {
    public final AndroidPath outerPath = new androidx.compose.ui.graphics.AndroidPath();
    public final AndroidPath innerPath = new androidx.compose.ui.graphics.AndroidPath();
    public float size = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    public Brush brush = ColorPalette.defaultBrush;
}
