/*
 * Defines the app's fixed color palette as static packed-long colors, built once when the class
 * initializes. The four arcticWhite fields come from their own initializers, which run before the
 * static block. The block then sets the rest, many as aliases of entries set earlier in it, so the
 * order of assignments matters. ArvioColors copies these fields at construction and Theme reads
 * them when it builds its color sets.
 */
package theme;

import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;


public abstract class ColorPalette {
    public static final long arcticWhite = androidx.compose.ui.graphics.ColorKt.Color(4293783021L);
    public static final long arcticWhite90 = androidx.compose.ui.graphics.ColorKt.Color(3891129837L);
    public static final long arcticWhite70 = androidx.compose.ui.graphics.ColorKt.Color(3018714605L);
    public static final long arcticWhite50 = androidx.compose.ui.graphics.ColorKt.Color(2163076589L);
    public static final long arcticBlack;
    public static final long arcticGray;
    public static final long pureWhite;
    public static final long cyanDeep;
    public static final long whiteBase;
    public static final long backgroundDark;
    public static final long backgroundCard;
    public static final long backgroundElevated;
    public static final long backgroundGlass;
    public static final long surfaceDark;
    public static final long surfaceDeep;
    public static final long backgroundDim;
    public static final long surface;
    public static final long textPrimary;
    public static final long textSecondary;
    public static final long textTertiary;
    public static final long borderLight;
    public static final long borderGradient;
    public static final long success;
    public static final long error;
    public static final long warning;
    public static final long info;
    public static final long imdbYellow;
    public static final long accentRed;
    public static final long focusRing;
    public static final long cyanGlow;
    public static final long particleCyan;
    public static final long particlePurple;
    public static final long particlePink;

    // Calls whose results are dropped are palette entries that are evaluated but not kept
    static {
        // faintWhite and subtleWhite are kept in locals because particleCyan and borderLight are
        // assigned from them further down.
        long faintWhite = androidx.compose.ui.graphics.ColorKt.Color(1307438573);
        long subtleWhite = androidx.compose.ui.graphics.ColorKt.Color(535686637);
        arcticBlack = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);
        androidx.compose.ui.graphics.ColorKt.Color(3875536896L);
        androidx.compose.ui.graphics.ColorKt.Color(3003121664L);
        androidx.compose.ui.graphics.ColorKt.Color(2147483648L);
        androidx.compose.ui.graphics.ColorKt.Color(1291845632);
        androidx.compose.ui.graphics.ColorKt.Color(520093696);
        arcticGray = androidx.compose.ui.graphics.ColorKt.Color(4283256141L);
        androidx.compose.ui.graphics.ColorKt.Color(4289967027L);
        pureWhite = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
        // yellow is held in a local until imdbYellow is assigned from it.
        long yellow = androidx.compose.ui.graphics.ColorKt.Color(4294954300L);
        cyanDeep = androidx.compose.ui.graphics.ColorKt.Color(4278244744L);
        androidx.compose.ui.graphics.ColorKt.Color(872415231);
        androidx.compose.ui.graphics.ColorKt.Color(872415231);
        androidx.compose.ui.graphics.ColorKt.Color(872415231);
        // whiteBase must come after pureWhite, because focusRing later takes its value from
        // whiteBase.
        whiteBase = pureWhite;
        androidx.compose.ui.graphics.ColorKt.Color(872415231);
        androidx.compose.ui.graphics.ColorKt.Color(4278716682L);
        androidx.compose.ui.graphics.ColorKt.Color(4278716682L);
        androidx.compose.ui.graphics.ColorKt.Color(4278716682L);
        backgroundDark = androidx.compose.ui.graphics.ColorKt.Color(4278716682L);
        backgroundCard = androidx.compose.ui.graphics.ColorKt.Color(4279045389L);
        backgroundElevated = androidx.compose.ui.graphics.ColorKt.Color(4279900698L);
        ColorValues.copy(0.9F, backgroundDark);
        // backgroundGlass is derived from the already assigned backgroundDark through
        // ColorValues.copy with 0.6, so changing backgroundDark changes it too.
        backgroundGlass = ColorValues.copy(0.6F, backgroundDark);
        // surfaceDark, surfaceDeep and backgroundDim form a chain that ends at backgroundDark, so
        // all three hold the same color.
        surfaceDark = backgroundDark;
        surfaceDeep = surfaceDark;
        backgroundDim = surfaceDeep;
        surface = androidx.compose.ui.graphics.ColorKt.Color(4279045389L);
        androidx.compose.ui.graphics.ColorKt.Color(1291845632);
        // The text colors alias the arcticWhite fields, which are already set by the time the
        // static block runs.
        textPrimary = arcticWhite;
        textSecondary = arcticWhite70;
        textTertiary = arcticWhite50;
        borderLight = subtleWhite;
        // borderGradient takes textTertiary, so it is also arcticWhite50. In the same way info
        // equals textPrimary and success equals cyanDeep.
        borderGradient = textTertiary;
        success = cyanDeep;
        error = androidx.compose.ui.graphics.ColorKt.Color(4293348412L);
        warning = androidx.compose.ui.graphics.ColorKt.Color(4294155282L);
        info = textPrimary;
        imdbYellow = yellow;
        accentRed = androidx.compose.ui.graphics.ColorKt.Color(4293212469L);
        androidx.compose.ui.graphics.ColorKt.Color(4294712462L);
        androidx.compose.ui.graphics.ColorKt.Color(4290137087L);
        focusRing = whiteBase;
        // cyanGlow is derived through ColorValues.copy with 0.2 from focusRing, which is pureWhite
        // by way of whiteBase. ArvioColors reuses it for all of its glow fields.
        cyanGlow = ColorValues.copy(0.2F, focusRing);
        androidx.compose.ui.graphics.ColorKt.Color(1073741824);
        // particlePink follows particleCyan, so both equal faintWhite, while particlePurple equals
        // borderLight.
        particleCyan = faintWhite;
        particlePurple = borderLight;
        particlePink = particleCyan;
        // The six gradient locals are used only to build the two three-color lists at the end of
        // the block.
        long primaryGradientStart = androidx.compose.ui.graphics.ColorKt.Color(4293091071L);
        long secondaryGradientStart = androidx.compose.ui.graphics.ColorKt.Color(4293945343L);
        long primaryGradientMiddle = androidx.compose.ui.graphics.ColorKt.Color(4288953855L);
        long secondaryGradientMiddle = androidx.compose.ui.graphics.ColorKt.Color(4288100351L);
        long secondaryGradientEnd = androidx.compose.ui.graphics.ColorKt.Color(4284691967L);
        long primaryGradientEnd = androidx.compose.ui.graphics.ColorKt.Color(4281935863L);
        androidx.compose.ui.graphics.ColorKt.Color(4280555775L);
        androidx.compose.ui.graphics.ColorKt.Color(4290884095L);
        androidx.compose.ui.graphics.ColorKt.Color(4278454054L);
        androidx.compose.ui.graphics.ColorKt.Color(4279371851L);
        androidx.compose.ui.graphics.ColorKt.Color(4278847027L);
        kotlin.collections.CollectionsKt.listOf(new Color[]{ColorValues.box(primaryGradientStart), ColorValues.box(primaryGradientMiddle), ColorValues.box(primaryGradientEnd)});
        kotlin.collections.CollectionsKt.listOf(new Color[]{ColorValues.box(secondaryGradientStart), ColorValues.box(secondaryGradientMiddle), ColorValues.box(secondaryGradientEnd)});
    }

    /**
     * These getters return the static fields directly. The fields are public as well, so both
     * routes give the same value.
     */
    public static final long getCyanDeep() {
        return cyanDeep;
    }

    public static final long getAccentRed() {
        return accentRed;
    }

    public static final long getSurfaceDeep() {
        return surfaceDeep;
    }

    public static final long getBackgroundDim() {
        return backgroundDim;
    }

    public static final long getSurfaceDark() {
        return surfaceDark;
    }

    public static final long getWhiteBase() {
        return whiteBase;
    }

    public static final long getSuccess() {
        return success;
    }

    public static final long getTextPrimary() {
        return textPrimary;
    }

    public static final long getTextSecondary() {
        return textSecondary;
    }
}
