/*
 * Mutable per-leaf drawing state: one reusable path, zeroed sizes and the shared default brush
 * until drawing code sets them.
 */
package app.seasonal;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Brush;

public final class LeafState {
    public final AndroidPath path = new androidx.compose.ui.graphics.AndroidPath();
    public float size = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    public Brush brush = ColorPalette.defaultBrush;
}
