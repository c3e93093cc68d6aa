/*
 * Captures every argument of AppUtils.profileCard so the card for one Profile can be rendered
 * later through the f_2 method n. Calling n casts its first argument to n_2 and forwards the
 * stored values in constructor order, followed by that composer and a flag word, then returns
 * b0_2.a. The second argument is unboxed as a Number and its value is discarded.
 */
package app.profile;

import c1.l_2;
import com.zenvaria.tv.data.model.Profile;
import lg.a_2;
import lg.d_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import app.seasonal.SeasonalTheme;
import app.ui.AppUtils;
import vf.b0_2;

public final class ContentWrapper2 implements f_2 {
    public final l_2 modifier;
    public final boolean selected;
    public final boolean enabled;
    public final boolean focused;
    public final SeasonalTheme colors;
    public final a_2 onFocus;
    public final Profile item;
    public final int flags;
    public final float alpha;
    public final d_2 onClick;
    public final a_2 onDismiss;
    public final a_2 onLongClick;
    public final int index;

    /**
     * Three parameters share the type a_2 (onLongClick, onFocus and onDismiss). Swapping two of
     * them at a call site compiles but attaches a handler to the wrong event.
     */
    public ContentWrapper2(Profile item, boolean enabled, boolean focused, float alpha, boolean selected, SeasonalTheme colors, int index, l_2 modifier, d_2 onClick, a_2 onLongClick, a_2 onFocus, a_2 onDismiss, int flags) {
        this.item = item;
        this.enabled = enabled;
        this.focused = focused;
        this.alpha = alpha;
        this.selected = selected;
        this.colors = colors;
        this.index = index;


        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onFocus = onFocus;
        this.flags = flags;
    }

    @Override
    public final Object n(Object composerArg, Object changed) {
        n_2 composer = (n_2) composerArg;
        ((Number) changed).intValue();
        // flags gets bit 0 set before it goes to o_2.f0, so a flags value of 4 becomes 5 and a
        // value of 5 stays 5.
        int updateChangedFlags = o_2.f0(this.flags | 1);

        AppUtils.profileCard(
                this.item,
                this.enabled,
                this.focused,
                this.alpha,
                this.selected,
                this.colors,
                this.index,
                this.modifier,
                this.onClick,
                this.onLongClick,
                this.onFocus,
                this.onDismiss,
                composer,
                updateChangedFlags
        );

        return b0_2.a;
    }
}
