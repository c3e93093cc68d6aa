/*
 * Captures every argument of one SearchScreenKt.focusableContainer call so the call can be
 * replayed with a new n_2 value. The constructor stores twenty-six values by position. n passes
 * them back in the same order and inserts the n_2 object after interactionSource. The first three
 * trailing ints go through o_2.f0, one of them with its lowest bit set, while tagRes is forwarded
 * unchanged.
 */
package app.skin;

import app.playback.SearchScreenKt;
import c1.l_2;
import g0.e_2;
import lg.a_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;

public final class FocusableContainer implements f_2 {
    public final l_2 modifier;
    public final e_2 shape;
    public final long containerColor;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float elevation;
    public final float borderWidth;
    public final float focusBorderWidth;
    public final long borderColor;
    public final float focusScale;
    public final long contentColor;
    public final long disabledColor;
    public final boolean enabled;
    public final boolean focused;
    public final boolean pressed;
    public final boolean selected;
    public final boolean checked;
    public final boolean animated;
    public final a_2 leadingContent;
    public final a_2 trailingContent;
    public final lg.d_2 content;
    public final y0.d_2 interactionSource;
    public final int contentDescriptionRes;
    public final int labelRes;
    public final int iconRes;
    public final int tagRes;

    /**
     * Parameters are positional with generic names. j through j4 and the floats land in
     * containerColor through disabledColor, z through z6 land in enabled through animated, and i
     * through i4 land in the four int fields. Swapping two arguments of the same type still
     * compiles but changes their meaning.
     */
    public FocusableContainer(l_2 modifier, e_2 shape, long j, float f, float padding, float f2, float f3, float f4, long j2, float f5, long j3, long j4, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, a_2 function0, a_2 function02, lg.d_2 function, y0.d_2 composableLambda, int i, int i2, int i3, int i4) {
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = j;
        this.horizontalPadding = f;
        this.verticalPadding = padding;
        this.elevation = f2;
        this.borderWidth = f3;
        this.focusBorderWidth = f4;
        this.borderColor = j2;
        this.focusScale = f5;
        this.contentColor = j3;
        this.disabledColor = j4;
        this.enabled = z;
        this.focused = z2;
        this.pressed = z3;
        this.selected = z4;
        this.checked = z5;
        this.animated = z6;
        this.leadingContent = function0;
        this.trailingContent = function02;
        this.content = function;
        this.interactionSource = composableLambda;
        this.contentDescriptionRes = i;
        this.labelRes = i2;
        this.iconRes = i3;
        this.tagRes = i4;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // The first argument is cast to n_2 and forwarded in the composer slot. The second must be
        // an Integer, because the next line casts and unboxes it, but its value is not used.
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        // Only contentDescriptionRes is ORed with 1 before o_2.f0. For example, 4 becomes 5 and 5
        // stays 5.
        int updateChangedFlags = o_2.f0(this.contentDescriptionRes | 1);
        int updateChangedFlags2 = o_2.f0(this.labelRes);
        int updateChangedFlags3 = o_2.f0(this.iconRes);
        SearchScreenKt.focusableContainer(this.modifier, this.shape, this.containerColor, this.horizontalPadding, this.verticalPadding, this.elevation, this.borderWidth, this.focusBorderWidth, this.borderColor, this.focusScale, this.contentColor, this.disabledColor, this.enabled, this.focused, this.pressed, this.selected, this.checked, this.animated, this.leadingContent, this.trailingContent, this.content, this.interactionSource, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, this.tagRes);
        return vf.b0_2.a;
    }
}
