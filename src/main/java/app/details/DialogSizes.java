/*
 * Derives dialog panel sizing from the available width and height: a width of 840 or more counts
 * as wide and uses a 0.62 width fraction, otherwise the caller's height fraction and a 0.92 width
 * fraction apply.
 */
package app.details;

import androidx.compose.ui.unit.Dp;
import app.compose.DpValues;

public abstract class DialogSizes {
    public static final float WideLayoutBreakpoint;
    public static final float MinPanelHeight;

    static {
        WideLayoutBreakpoint = 840;
        MinPanelHeight = 360;
    }

    // Wide layouts use a fixed height fraction; the panel height never goes below MinPanelHeight.
    public static final DialogSizing dialogSizing(float width, float height, float narrowFraction) {
        boolean wide;
        // Float.compare orders NaN above every value, so a NaN width counts as wide.
        if (Float.compare(width, WideLayoutBreakpoint) >= 0) {
            wide = true;
        } else {
            wide = false;
        }
        float fraction = wide ? 0.78F : narrowFraction;
        Dp scaledHeight = DpValues.box(height * fraction);
        Dp minHeight = DpValues.box(MinPanelHeight);
        // Example: height 400 in a wide layout gives 400 × 0.78 = 312, below 360, so 360 is used.
        Dp panelMaxHeight = DpValues.compareTo(scaledHeight, minHeight) < 0 ? minHeight : scaledHeight;
        float panelWidthFraction = wide ? 0.62F : 0.92F;
        return new DialogSizing(panelMaxHeight.getValue(), panelWidthFraction, wide);
    }
}
