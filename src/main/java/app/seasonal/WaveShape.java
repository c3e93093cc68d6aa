package app.seasonal;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;
import io.sentry.hints.j;

public final class WaveShape extends BaseDrawable {
    public final long color;
    public final AndroidPath path = new androidx.compose.ui.graphics.AndroidPath();
    public Brush brush = ColorPalette.defaultBrush;

    public WaveShape(long j) {
        this.color = j;
    }

    @Override // app.seasonal.BaseDrawable
    public final void rebuild(float size) {
        AndroidPath path = this.path;
        path.reset();

        // The outline starts at (0, -size) and is closed at the end. Each segment's extent scales
        // with size.
        path.moveTo(0.0f, -size);
        path.quadraticTo(0.0f, 0.0f, size * 0.8f, 0.0f);
        path.quadraticTo(0.0f, 0.0f, 0.0f, size);
        path.quadraticTo(0.0f, 0.0f, -0.8f * size, 0.0f);
        path.quadraticTo(0.0f, 0.0f, 0.0f, -size);
        path.close();

        // A new brush replaces the old one on every rebuild, with an extent of 2.2 × size; for
        // example, size 10 gives 22.
        this.brush = j.R(kotlin.collections.CollectionsKt.listOf(new Color[]{ColorValues.box(this.color), ColorValues.box(ColorValues.copy(0.0f, this.color))}), Offset.b, size * 2.2f, 8);
    }
}
