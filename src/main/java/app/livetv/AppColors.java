/*
 * Holds app-wide colors as the packed long values that Compose's ColorKt.Color returns, plus eight
 * BrandColors pairs, all computed once when the class is initialized. The first ten color fields
 * get their values in their declarations, and the rest are assigned in the static block, which
 * Java runs after those declarations in text order. Five static methods return the stored values
 * of five of the fields, so callers get the same long whether they read the field or call its
 * method.
 */
package app.livetv;

/**
 * Shared color constants as longs from ColorKt.Color, plus BrandColors values built from two such colors
 * each.
 */
public abstract class AppColors {
    public static final long colorBlack = androidx.compose.ui.graphics.ColorKt.Color(4278650633L);
    public static final long colorBlue = androidx.compose.ui.graphics.ColorKt.Color(4279374617L);
    /**
     * Blank final field, like colorWhite, colorHighlight and every gradient field: it is assigned
     * exactly once in the static block below, so moving that assignment out of the block or adding
     * a second one fails to compile.
     */
    public static final long colorTransparent;
    public static final long colorTeal = androidx.compose.ui.graphics.ColorKt.Color(4278913807L);
    public static final long colorIndigo = androidx.compose.ui.graphics.ColorKt.Color(4279967013L);
    public static final long colorSlate = androidx.compose.ui.graphics.ColorKt.Color(4279045393L);
    public static final long colorAccent = androidx.compose.ui.graphics.ColorKt.Color(2569743670L);
    public static final long colorDanger = androidx.compose.ui.graphics.ColorKt.Color(3862115650L);
    public static final long colorSuccess = androidx.compose.ui.graphics.ColorKt.Color(4294309368L);
    public static final long colorWarning = androidx.compose.ui.graphics.ColorKt.Color(4290098878L);
    public static final long colorInfo = androidx.compose.ui.graphics.ColorKt.Color(4286414470L);
    public static final long colorMuted = androidx.compose.ui.graphics.ColorKt.Color(4283400112L);
    public static final long colorWhite;
    public static final long colorHighlight;
    public static final BrandColors gradientRed;
    public static final BrandColors gradientBlue;
    public static final BrandColors gradientTeal;
    public static final BrandColors gradientIndigo;
    public static final BrandColors gradientWarm;
    public static final BrandColors gradientViolet;
    public static final BrandColors gradientMint;
    public static final BrandColors gradientNavy;

    static {
        androidx.compose.ui.graphics.ColorKt.Color(4281685368L);
        // Built with Color(int) from an int, unlike the other constants, which use Color(long) with a long literal.
        colorTransparent = androidx.compose.ui.graphics.ColorKt.Color(642744240);
        colorWhite = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
        colorHighlight = androidx.compose.ui.graphics.ColorKt.Color(4294916912L);
        androidx.compose.ui.graphics.ColorKt.Color(4283096704L);
        // Each BrandColors takes two colors in argument order; both Color calls are evaluated left
        // to right before the constructor runs, and swapping them swaps the pair.
        gradientRed = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4287246127L), androidx.compose.ui.graphics.ColorKt.Color(4294830036L));
        gradientBlue = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4278935857L), androidx.compose.ui.graphics.ColorKt.Color(4293591025L));
        gradientTeal = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4279900718L), androidx.compose.ui.graphics.ColorKt.Color(4294296171L));
        gradientIndigo = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4281996626L), androidx.compose.ui.graphics.ColorKt.Color(4293513983L));
        gradientWarm = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4294160698L), androidx.compose.ui.graphics.ColorKt.Color(4279898888L));
        gradientViolet = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4280953454L), androidx.compose.ui.graphics.ColorKt.Color(4291351807L));
        gradientMint = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4280106810L), androidx.compose.ui.graphics.ColorKt.Color(4291815907L));
        gradientNavy = new BrandColors(androidx.compose.ui.graphics.ColorKt.Color(4279970650L), androidx.compose.ui.graphics.ColorKt.Color(4293455867L));
    }

    /**
     * Returns the value already stored in colorMuted during class initialization, so no new color
     * is computed here; the four methods below do the same for their own fields.
     */
    public static long mutedColor() {
        return colorMuted;
    }

    public static long accentColor() {
        return colorAccent;
    }

    public static long successColor() {
        return colorSuccess;
    }

    public static long warningColor() {
        return colorWarning;
    }

    public static long infoColor() {
        return colorInfo;
    }
}
