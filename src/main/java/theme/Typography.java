/*
 * Defines the app's text styles once at class load, each a b0_2 built on the shared
 * FontFamilies.fontFamily. The styles differ only in two values passed through k1_2.v, a t_2
 * constant and a spacing value. The leading 0L, the nulls and the mask 16645977 are the same for
 * all of them. Four of the styles also have static getters.
 */
package theme;

import f2.b0_2;

import app.bridge.l_2;
import app.bridge.t_2;

import sd.k1_2;

public abstract class Typography {
    public static final b0_2 headline;
    public static final b0_2 title;
    public static final b0_2 subtitle;
    public static final b0_2 body;
    public static final b0_2 caption;
    public static final b0_2 label;
    public static final b0_2 button;
    public static final b0_2 overline;
    public static final b0_2 footnote;

    static {
        // Reading FontFamilies.fontFamily here initializes that class first if needed, so the
        // family is set before any style is built.
        l_2 fontFamily = FontFamilies.fontFamily;
        // Example: headline passes 48 and 52 through k1_2.v and uses -1 as its spacing. Fractional
        // spacing such as subtitle's 0.5 goes through k1_2.u instead.
        headline = new b0_2(0L, k1_2.v(48), t_2.z, fontFamily, k1_2.v(-1), null, k1_2.v(52), null, null, 16645977);
        subtitle = new b0_2(0L, k1_2.v(20), t_2.x, fontFamily, k1_2.u(0.5), null, k1_2.v(26), null, null, 16645977);
        label = new b0_2(0L, k1_2.v(15), t_2.w, fontFamily, k1_2.v(0), null, k1_2.v(20), null, null, 16645977);
        body = new b0_2(0L, k1_2.v(14), t_2.u, fontFamily, k1_2.v(0), null, k1_2.v(20), null, null, 16645977);
        caption = new b0_2(0L, k1_2.v(18), t_2.v, fontFamily, k1_2.v(0), null, k1_2.v(24), null, null, 16645977);
        button = new b0_2(0L, k1_2.v(11), t_2.v, fontFamily, k1_2.u(0.4), null, k1_2.v(14), null, null, 16645977);
        overline = new b0_2(0L, k1_2.v(12), t_2.x, fontFamily, k1_2.u(0.4), null, k1_2.v(16), null, null, 16645977);
        title = new b0_2(0L, k1_2.v(14), t_2.x, fontFamily, k1_2.u(0.5), null, k1_2.v(20), null, null, 16645977);
        // Built but not kept
        new b0_2(0L, k1_2.v(24), t_2.x, fontFamily, k1_2.v(0), null, k1_2.v(30), null, null, 16645977);
        footnote = new b0_2(0L, k1_2.v(9), t_2.x, fontFamily, k1_2.u(0.5), null, k1_2.v(12), null, null, 16645977);
    }

    public static b0_2 getTitle() {
        return title;
    }

    public static b0_2 getSubtitle() {
        return subtitle;
    }

    public static b0_2 getBody() {
        return body;
    }

    public static b0_2 getButton() {
        return button;
    }
}
