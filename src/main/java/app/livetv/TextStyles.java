/*
 * Holds nine fixed f2.b0_2 text styles. They differ only in two sd.k1_2.v numbers and the k2.t_2
 * member, and all share FontFamilies.fontFamily and the same trailing constant. Each is built once
 * when the class loads, and the three accessors return those same instances.
 */
package app.livetv;

import theme.FontFamilies;

public abstract class TextStyles {
    /**
     * In every style the seventh argument's number is three above the second's: 11 and 14 here,
     * and 8 and 11 in the smallest styles.
     */
    public static final f2.b0_2 titleStyle = new f2.b0_2(0L, sd.k1_2.v(11), k2.t_2.s, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(14), null, null, 16645977);
    public static final f2.b0_2 subtitleStyle = new f2.b0_2(0L, sd.k1_2.v(10), k2.t_2.r, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(13), null, null, 16645977);
    public static final f2.b0_2 captionStyle = new f2.b0_2(0L, sd.k1_2.v(9), k2.t_2.r, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(12), null, null, 16645977);
    public static final f2.b0_2 labelStyle = new f2.b0_2(0L, sd.k1_2.v(8), k2.t_2.q, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(11), null, null, 16645977);
    /**
     * headlineStyle and headlineSmallStyle are built from identical arguments, as are displayStyle
     * with displaySmallStyle and captionStyle with bodySmallStyle. Each is still a separate
     * instance, so editing one leaves its twin unchanged.
     */
    public static final f2.b0_2 headlineStyle = new f2.b0_2(0L, sd.k1_2.v(8), k2.t_2.s, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(11), null, null, 16645977);
    public static final f2.b0_2 headlineSmallStyle = new f2.b0_2(0L, sd.k1_2.v(8), k2.t_2.s, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(11), null, null, 16645977);
    public static final f2.b0_2 displayStyle = new f2.b0_2(0L, sd.k1_2.v(8), k2.t_2.r, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(11), null, null, 16645977);
    public static final f2.b0_2 displaySmallStyle = new f2.b0_2(0L, sd.k1_2.v(8), k2.t_2.r, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(11), null, null, 16645977);
    public static final f2.b0_2 bodySmallStyle = new f2.b0_2(0L, sd.k1_2.v(9), k2.t_2.r, FontFamilies.fontFamily, sd.k1_2.v(0), null, sd.k1_2.v(12), null, null, 16645977);

    public static f2.b0_2 displayStyle() {
        return displayStyle;
    }

    public static f2.b0_2 headlineSmallStyle() {
        return headlineSmallStyle;
    }

    public static f2.b0_2 headlineStyle() {
        return headlineStyle;
    }
}
