/*
 * Composable callback that renders themed content in two nested steps. Kind 1 wraps a kind 0 copy
 * of itself in SkinDefaults.ProvideSkin, and kind 0 passes the stored s_2 colors and content to
 * androidx.leanback.transition.c_2.f.
 */
package theme;

import app.skin.SkinDefaults;

import app.tv.data.s_2;

import lg.f_2;

import q0.n_2;

import vf.b0_2;

import y0.d_2;
import y0.i_2;

public final class ThemeContentLambda implements f_2 {
    public final d_2 $content;
    public final s_2 $themedColors;
    public final int kind;

    public ThemeContentLambda(s_2 themedColors, d_2 content, int kind) {
        this.kind = kind;
        this.$themedColors = themedColors;
        this.$content = content;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // In both kinds T is called instead of composing when the low two bits of the
                // second argument equal 2 and composer.G returns true.
                if ((((Number) obj2).intValue() & 3) == 2 && ((n_2) obj).G()) {
                    ((n_2) obj).T();
                } else {
                    androidx.leanback.transition.c_2.f(this.$themedColors, null, null, this.$content, (n_2) obj, 0);
                }
                return b0_2.a;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && ((n_2) obj).G()) {
                    ((n_2) obj).T();
                } else {
                    SkinDefaults.ProvideSkin(null, i_2.b((n_2) obj, -1363238022, new ThemeContentLambda(this.$themedColors, this.$content, 0)), (n_2) obj, 48);
                }
                return b0_2.a;
        }
    }
}
