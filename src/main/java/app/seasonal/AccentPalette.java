package app.seasonal;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;

public abstract class AccentPalette {
    public static final SolidColor solidBrush;
    public static final long brown;
    public static final float[] offsets;
    public static final Color[] colors;
    public static final float[] scales;
    public static final Color[] warmColors;
    public static final long gold;
    public static final long pink;

    static {
        // Statics are initialized in order, so solidBrush exists before the later fields.
        solidBrush = new SolidColor(Color.g);
        brown = androidx.compose.ui.graphics.ColorKt.Color(4286204450L);
        // Eight signed offsets and three scales falling from 1.0 to 0.42. Any index beyond these
        // lengths throws.
        offsets = new float[]{-0.12f, 0.02f, 0.15f, 0.16f, -0.2f, 0.24f, 0.06f, -0.12f};
        colors = new Color[]{ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294920794L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294955610L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4284142079L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294933238L))};
        scales = new float[]{1.0f, 0.7f, 0.42f};
        warmColors = new Color[]{ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294924831L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294944046L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294959754L))};
        gold = androidx.compose.ui.graphics.ColorKt.Color(255, 214, 100, 255);
        pink = androidx.compose.ui.graphics.ColorKt.Color(255, 120, 220, 255);
    }
}
