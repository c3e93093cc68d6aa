package app.home;

import com.zenvaria.tv.data.model.Category;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Renders a row through a.a_2.f. Its content function is kept across recompositions until one of
 * its inputs changes.
 */
public final class CatalogCardComposable implements Function2 {
    public final float width;
    public final float height;
    public final float padding;
    public final androidx.compose.foundation.lazy.LazyListState shape;
    public final List entries;
    public final Category item;
    public final boolean focused;
    public final boolean enabled;
    public final boolean loading;
    public final boolean visible;
    public final Function0 onClick;
    public final boolean hasBadge;
    public final int count;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final float cornerRadius;
    public final androidx.compose.runtime.State colors;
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

    public CatalogCardComposable(float width, float height, float padding, androidx.compose.foundation.lazy.LazyListState shape, List entries, Category item, boolean focused, boolean enabled, boolean loading, boolean visible, Function0 onClick, boolean hasBadge, int count, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState subtitleState, float cornerRadius, androidx.compose.runtime.State colors, Map extras, boolean bold, boolean italic, float fontSize, String title, float iconSize, String subtitle, boolean expanded, boolean checked, boolean pressed, boolean hovered, boolean selected, float alpha) {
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
        androidx.compose.runtime.Composer composer;
        int intValue = ((Number) obj).intValue();
        composer = (androidx.compose.runtime.Composer) $this$invoke;
        // When the low two bits of the second argument equal 2 and composer.getSkipping() is true, only
        // composer.skipToGroupEnd() runs and the row is not emitted.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // width, height, padding and shape feed the layout call directly, not the remembered
            // function, so they are not among the change checks.
            androidx.compose.ui.Modifier modifier = h8.b0_2.R(androidx.compose.ui.Modifier.Companion, 1);
            androidx.compose.foundation.layout.PaddingValuesImpl contentPadding = new androidx.compose.foundation.layout.PaddingValuesImpl(width, 8, height, 8);
            z.b_2 verticalArrangement = z.h.a;
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical verticalArrangement$Impl = z.h.i(padding);
            composer.startReplaceGroup(-2085569322);
            // The row content is rebuilt only when one of its inputs changed.
            boolean shouldCreate = composer.changed(entries);
            shouldCreate |= composer.changed(item);
            shouldCreate |= composer.changed(focused);
            shouldCreate |= composer.changed(enabled);
            shouldCreate |= composer.changed(loading);
            shouldCreate |= composer.changed(visible);
            shouldCreate |= composer.changed(onClick);
            shouldCreate |= composer.changed(hasBadge);
            shouldCreate |= composer.changed(count);
            shouldCreate |= composer.changed(titleState);
            shouldCreate |= composer.changed(subtitleState);
            shouldCreate |= composer.changed(cornerRadius);
            shouldCreate |= composer.changed(colors);
            shouldCreate |= composer.changed(extras);
            shouldCreate |= composer.changed(bold);
            shouldCreate |= composer.changed(italic);
            shouldCreate |= composer.changed(fontSize);
            shouldCreate |= composer.changed(title);
            shouldCreate |= composer.changed(iconSize);
            shouldCreate |= composer.changed(subtitle);
            shouldCreate |= composer.changed(expanded);
            shouldCreate |= composer.changed(checked);
            shouldCreate |= composer.changed(pressed);
            shouldCreate |= composer.changed(hovered);
            shouldCreate |= composer.changed(selected);
            Object rememberedValue = composer.rememberedValue();
            if (shouldCreate || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                Function1 function1 = new LazyRowContent(cornerRadius,fontSize,alpha,iconSize,count,item,subtitle,title,entries,extras,onClick,titleState,subtitleState,colors,focused,enabled,loading,visible,hasBadge,bold,italic,checked,pressed,hovered,selected,expanded);
                composer.updateRememberedValue(function1);
                rememberedValue = function1;
            }
            // Despite its name, this is the row content function built above, and it is passed to
            // a.a_2.f.
            Function1 onClickFn = (Function1) rememberedValue;
            composer.endReplaceGroup();
            a.a_2.f(modifier, shape, contentPadding, verticalArrangement$Impl, null, null, false, onClickFn, composer, 12607488, 104);
        }
        return Unit.INSTANCE;
    }
}
