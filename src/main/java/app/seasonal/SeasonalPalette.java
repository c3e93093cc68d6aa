/*
 * Shared seasonal colors created once when the class loads. These are single packed color longs,
 * arrays of boxed colors, and pairs of boxed colors. The longs can be passed straight to drawing
 * code. The Color objects are needed wherever a container holds objects, as Pair and the arrays
 * do. Callers index brightColors (7 entries), pastelPairs (3) and accentColors (6) by position.
 */
package app.seasonal;

import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;
import kotlin.Pair;

public abstract class SeasonalPalette {
    /**
     * This is initialized in its declaration, which runs before the static block because
     * initializers run in textual order.
     */
    public static final long paleTint = androidx.compose.ui.graphics.ColorKt.Color(4294244607L);
    public static final Color[] brightColors;
    public static final Pair[] pastelPairs;
    public static final Color[] accentColors;
    public static final long warmLight;
    public static final long softLight;
    public static final long ivoryLight;
    public static final long amberLight;
    public static final long paleGoldLight;

    static {
        // Each packed color is boxed through ColorValues.box so it can be stored in an object
        // array.
        brightColors = new Color[]{ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294913672L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294956032L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4278243839L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4286381903L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294932992L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4290079743L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294967295L))};
        // Each Pair joins two boxed colors, and the element types are not checked here, so readers
        // must cast both members back to Color.
        pastelPairs = new Pair[]{new Pair(ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294959596L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294941890L))), new Pair(ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294956774L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294277023L))), new Pair(ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294963445L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294947791L)))};
        accentColors = new Color[]{ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294922123L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294955583L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4282244228L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4283417599L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4290079743L)), ColorValues.box(androidx.compose.ui.graphics.ColorKt.Color(4294937149L))};
        // These five lights all have red 255 and full alpha 255. They differ only in green and
        // blue, from amber (205, 110) to ivory (255, 240).
        warmLight = androidx.compose.ui.graphics.ColorKt.Color(255, 230, 160, 255);
        softLight = androidx.compose.ui.graphics.ColorKt.Color(255, 230, 180, 255);
        ivoryLight = androidx.compose.ui.graphics.ColorKt.Color(255, 255, 240, 255);
        amberLight = androidx.compose.ui.graphics.ColorKt.Color(255, 205, 110, 255);
        paleGoldLight = androidx.compose.ui.graphics.ColorKt.Color(255, 236, 170, 255);
    }
}
