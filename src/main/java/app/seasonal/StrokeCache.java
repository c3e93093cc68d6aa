/*
 * Reusable per-stroke drawing state: one path, three brush slots, bounds, a size, and four x and
 * four y coordinates.
 */
package app.seasonal;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Brush;

public final class StrokeCache {
    public final AndroidPath path = new androidx.compose.ui.graphics.AndroidPath();
    public final Brush[] brushes = new Brush[3];
    public Rect bounds;
    public float size;
    public final float[] xs = new float[4];
    public final float[] ys = new float[4];

    public StrokeCache() {
        // Every brush slot starts as the shared default, so no slot is null. Bounds stay null
        // until drawing code sets them.
        for (int i = 0; i < 3; i++) {
            this.brushes[i] = ColorPalette.defaultBrush;
        }
        this.bounds = null;
        this.size = 0.0f;
    }
}
