/*
 * Declares the app's fixed colours as the packed long values returned by ColorKt.Color. It also
 * builds four gradient lists of Color objects once in the static initializer. Each gradient keeps
 * its stops in the order written, with two to four stops. The first primaryGradient stop has the
 * same value as backgroundColor.
 */
package app.ui.draw;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;

import java.util.List;


public abstract class AppColors {
    /**
     * Kept as the raw long rather than a Color object, so reading a constant creates no object.
     */
    public static final long primaryColor = ColorKt.Color(0xFF26116FL);
    public static final long secondaryColor = ColorKt.Color(0xFF12084BL);
    public static final long tertiaryColor = ColorKt.Color(0xFF040726L);
    public static final long accentColor = ColorKt.Color(0xFF7A2DFFL);
    public static final long backgroundColor = ColorKt.Color(0xFFE35EFFL);

    /**
     * The gradient fields are assigned only in the static block below; their elements are Color
     * objects, since a List cannot hold the primitive longs.
     */
    public static final List primaryGradient;
    public static final List secondaryGradient;
    public static final List tertiaryGradient;
    public static final List accentGradient;

    public static final long successColor = ColorKt.Color(0xFF0A0838L);
    public static final long warningColor = ColorKt.Color(0xFF2418FFL);
    public static final long errorColor = ColorKt.Color(0xFF8E31FFL);
    public static final long infoColor = ColorKt.Color(0xFFFF8FA3L);

    static {
        // Each literal is converted with ColorKt.Color and then passed to ColorValues.box to
        // become an element of the Color array; the list that listOf returns is cast back to List
        // for the field.
        Object createAndSetLongValues = kotlin.collections.CollectionsKt.listOf(new Color[]{
            ColorValues.box(ColorKt.Color(0xFFE35EFFL)),
            ColorValues.box(ColorKt.Color(0xFFA43DFFL)),
            ColorValues.box(ColorKt.Color(0xFF6335FFL)),
            ColorValues.box(ColorKt.Color(0xFF3927F7L))
        });
        primaryGradient = (List) createAndSetLongValues;
        Object createAndSetLongValues2 = kotlin.collections.CollectionsKt.listOf(new Color[]{
            ColorValues.box(ColorKt.Color(0xFFF067FFL)),
            ColorValues.box(ColorKt.Color(0xFF9737FFL)),
            ColorValues.box(ColorKt.Color(0xFF4329F6L))
        });
        secondaryGradient = (List) createAndSetLongValues2;
        Object createAndSetLongValues3 = kotlin.collections.CollectionsKt.listOf(new Color[]{
            ColorValues.box(ColorKt.Color(0xFFFFFFFFL)),
            ColorValues.box(ColorKt.Color(0xFFF5F1FFL)),
            ColorValues.box(ColorKt.Color(0xFFC1B1FFL))
        });
        tertiaryGradient = (List) createAndSetLongValues3;
        // accentGradient starts with the same value as tertiaryGradient but has only two stops.
        Object createAndSetLongValues4 = kotlin.collections.CollectionsKt.listOf(new Color[]{
            ColorValues.box(ColorKt.Color(0xFFFFFFFFL)),
            ColorValues.box(ColorKt.Color(0xFFEFEAFFL))
        });
        accentGradient = (List) createAndSetLongValues4;
    }
}
