package app.seasonal;

import androidx.compose.ui.graphics.AndroidPath;
import i1.j0_2;
import i1.p_2;

/**
 * Mutable scratch state. The brush holds the shared default until something assigns it.
 */
public final class LeafState {
    public final AndroidPath path = j0_2.h();
    public float size = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    public p_2 brush = ColorPalette.defaultBrush;
}
