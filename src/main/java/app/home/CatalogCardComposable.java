/*
 * Composable body for a catalog card row. On each call it either hands the pass to composer.T() or
 * calls a.a_2.f, whose content is a LazyRowContent built from 26 captured display inputs. The four
 * layout values width, height, padding and shape are used directly on every pass. The content
 * lambda is kept in the composer and rebuilt only when a compared input changes.
 */
package app.home;

import com.zenvaria.tv.data.model.Category;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogCardComposable implements Function2 {
    /**
     * width and height are never compared for changes. On every pass they go into z.n0_2, with 8
     * in its second and fourth positions.
     */
    public final float width;
    public final float height;
    public final float padding;
    public final a0.i0_2 shape;
    public final List entries;
    public final Category item;
    public final boolean focused;
    public final boolean enabled;
    public final boolean loading;
    public final boolean visible;
    public final Function0 onClick;
    public final boolean hasBadge;
    public final int count;
    public final q0.u0_2 titleState;
    public final q0.u0_2 subtitleState;
    public final float cornerRadius;
    public final q0.r2_2 colors;
    public final Map extras;
    public final boolean bold;
    public final boolean italic;
    public final float fontSize;
    public final String title;
    public final float iconSize;
    public final String subtitle;
    public final boolean expanded;
    public final boolean checked;
    public final boolean pressed;
    public final boolean hovered;
    public final boolean selected;
    public final float alpha;

    public CatalogCardComposable(float width, float height, float padding, a0.i0_2 shape, List entries, Category item, boolean focused, boolean enabled, boolean loading, boolean visible, Function0 onClick, boolean hasBadge, int count, q0.u0_2 titleState, q0.u0_2 subtitleState, float cornerRadius, q0.r2_2 colors, Map extras, boolean bold, boolean italic, float fontSize, String title, float iconSize, String subtitle, boolean expanded, boolean checked, boolean pressed, boolean hovered, boolean selected, float alpha) {
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.shape = shape;
        this.entries = entries;
        this.item = item;
        this.focused = focused;
        this.enabled = enabled;
        this.loading = loading;
        this.visible = visible;
        this.onClick = onClick;
        this.hasBadge = hasBadge;
        this.count = count;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.cornerRadius = cornerRadius;
        this.colors = colors;
        this.extras = extras;
        this.bold = bold;
        this.italic = italic;
        this.fontSize = fontSize;
        this.title = title;
        this.iconSize = iconSize;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.checked = checked;
        this.pressed = pressed;
        this.hovered = hovered;
        this.selected = selected;
        this.alpha = alpha;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        q0.n_2 composer;
        // The second argument carries an int whose low two bits alone are tested below.
        int intValue = ((Number) obj).intValue();
        composer = (q0.n_2) $this$invoke;
        // Example: 6 & 3 = 2, so when composer.G() is true only composer.T() runs and no layout
        // call is made. 7 & 3 = 3, so that value always takes the else branch.
        if ((intValue & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            c1.l_2 modifier = h8.b0_2.R(c1.i_2.a, 1);
            z.n0_2 contentPadding = new z.n0_2(width, 8, height, 8);
            z.b_2 verticalArrangement = z.h.a;
            z.e_2 verticalArrangement$Impl = z.h.i(padding);
            // composer.Z with this constant comes before the comparisons, and composer.r(false)
            // follows the read of the remembered value. The remembered lookup sits between them.
            composer.Z(-2085569322);
            // The row content is rebuilt only when one of its inputs changed.
            boolean shouldCreate = composer.f(entries);
            shouldCreate |= composer.f(item);
            shouldCreate |= composer.g(focused);
            shouldCreate |= composer.g(enabled);
            shouldCreate |= composer.g(loading);
            shouldCreate |= composer.g(visible);
            shouldCreate |= composer.f(onClick);
            shouldCreate |= composer.g(hasBadge);
            shouldCreate |= composer.d(count);
            shouldCreate |= composer.f(titleState);
            shouldCreate |= composer.f(subtitleState);
            shouldCreate |= composer.c(cornerRadius);
            shouldCreate |= composer.f(colors);
            shouldCreate |= composer.f(extras);
            shouldCreate |= composer.g(bold);
            shouldCreate |= composer.g(italic);
            shouldCreate |= composer.c(fontSize);
            shouldCreate |= composer.f(title);
            shouldCreate |= composer.c(iconSize);
            shouldCreate |= composer.f(subtitle);
            shouldCreate |= composer.g(expanded);
            shouldCreate |= composer.g(checked);
            shouldCreate |= composer.g(pressed);
            shouldCreate |= composer.g(hovered);
            shouldCreate |= composer.g(selected);
            shouldCreate |= composer.c(alpha);
            Object rememberedValue = composer.P();
            // A new LazyRowContent is built when any compared input changed or when composer.P()
            // returns the q0.k_2.a marker. Otherwise the lambda from an earlier pass is reused. An
            // input added to LazyRowContent but left out of the comparisons would not trigger a
            // rebuild, so the reused lambda would keep its old value.
            if (shouldCreate || rememberedValue == q0.k_2.a) {
                Function1 function1 = new LazyRowContent(cornerRadius,fontSize,alpha,iconSize,count,item,subtitle,title,entries,extras,onClick,titleState,subtitleState,colors,focused,enabled,loading,visible,hasBadge,bold,italic,checked,pressed,hovered,selected,expanded);
                composer.k0(function1);
                rememberedValue = function1;
            }
            Function1 onClickFn = (Function1) rememberedValue;
            composer.r(false);
            // Only onClickFn, the remembered content, carries the 26 display inputs into this
            // call. The trailing numeric arguments are fixed values.
            a.a_2.f(modifier, shape, contentPadding, verticalArrangement$Impl, null, null, false, onClickFn, composer, 12607488, 104);
        }
        return Unit.INSTANCE;
    }
}
