package app.seasonal;

import i1.h;
import i1.j0_2;
import i1.p_2;

/**
 * Mutable per-item scratch with separate outer and inner paths. The brush starts on the shared
 * default.
 */
public final class FlakeState {
    public final h outerPath = j0_2.h();
    public final h innerPath = j0_2.h();
    public float size = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    public p_2 brush = ColorPalette.defaultBrush;
}
