package app.livetv;

/**
 * Shared color constants as longs from i1.j0_2, plus BrandColors values built from two such colors
 * each.
 */
public abstract class AppColors {
    public static final long colorBlack = i1.j0_2.d(4278650633L);
    public static final long colorBlue = i1.j0_2.d(4279374617L);
    /**
     * Assigned only in the static block below; field initializers above it run first, so one that
     * read this field would see 0L.
     */
    public static final long colorTransparent;
    public static final long colorTeal = i1.j0_2.d(4278913807L);
    public static final long colorIndigo = i1.j0_2.d(4279967013L);
    public static final long colorSlate = i1.j0_2.d(4279045393L);
    public static final long colorAccent = i1.j0_2.d(2569743670L);
    public static final long colorDanger = i1.j0_2.d(3862115650L);
    public static final long colorSuccess = i1.j0_2.d(4294309368L);
    public static final long colorWarning = i1.j0_2.d(4290098878L);
    public static final long colorInfo = i1.j0_2.d(4286414470L);
    public static final long colorMuted = i1.j0_2.d(4283400112L);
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
        i1.j0_2.d(4281685368L);
        // Built with c from an int, unlike the other constants, which use d with a long literal.
        colorTransparent = i1.j0_2.c(642744240);
        colorWhite = i1.j0_2.d(4294967295L);
        colorHighlight = i1.j0_2.d(4294916912L);
        i1.j0_2.d(4283096704L);
        gradientRed = new BrandColors(i1.j0_2.d(4287246127L), i1.j0_2.d(4294830036L));
        gradientBlue = new BrandColors(i1.j0_2.d(4278935857L), i1.j0_2.d(4293591025L));
        gradientTeal = new BrandColors(i1.j0_2.d(4279900718L), i1.j0_2.d(4294296171L));
        gradientIndigo = new BrandColors(i1.j0_2.d(4281996626L), i1.j0_2.d(4293513983L));
        gradientWarm = new BrandColors(i1.j0_2.d(4294160698L), i1.j0_2.d(4279898888L));
        gradientViolet = new BrandColors(i1.j0_2.d(4280953454L), i1.j0_2.d(4291351807L));
        gradientMint = new BrandColors(i1.j0_2.d(4280106810L), i1.j0_2.d(4291815907L));
        gradientNavy = new BrandColors(i1.j0_2.d(4279970650L), i1.j0_2.d(4293455867L));
    }

    /**
     * These accessors return the stored fields, so every call yields the same value.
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
