/*
 * A drawable whose rebuild regenerates its shape from one size. The path starts at (0, -size),
 * then passes (0.8·size, 0), (0, size), (-0.8·size, 0) and back to (0, -size), each call taking
 * (0, 0) as its first pair.
 */
package app.seasonal;

import h1.c_2;
import i1.h;
import i1.j0_2;
import i1.p_2;
import i1.t_2;
import io.sentry.hints.j;

public final class WaveShape extends BaseDrawable {
    public final long color;
    public final h path = j0_2.h();
    /**
     * Holds the shared default brush until rebuild runs.
     */
    public p_2 brush = ColorPalette.defaultBrush;

    public WaveShape(long j) {
        this.color = j;
    }

    @Override // app.seasonal.BaseDrawable
    public final void rebuild(float size) {
        h path = this.path;
        path.i();

        path.f(0.0f, -size);
        path.h(0.0f, 0.0f, size * 0.8f, 0.0f);
        path.h(0.0f, 0.0f, 0.0f, size);
        path.h(0.0f, 0.0f, -0.8f * size, 0.0f);
        path.h(0.0f, 0.0f, 0.0f, -size);
        path.c();

        // The brush span scales as 2.2 times size, so size 10 gives 22.
        this.brush = j.R(wf.p_2.k(new t_2[]{new t_2(this.color), new t_2(t_2.c(0.0f, this.color))}), c_2.b, size * 2.2f, 8);
    }
}
