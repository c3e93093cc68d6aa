package app.skin;

import app.playback.SearchScreenKt;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.shape.RoundedCornerShape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

/**
 * Callable that replays SearchScreenKt.focusableContainer with every captured argument and the
 * composer it is given.
 */
public final class FocusableContainer implements Function2 {
    public final Modifier modifier;
    public final RoundedCornerShape shape;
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
    public final Function0 leadingContent;
    public final Function0 trailingContent;
    public final kotlin.jvm.functions.Function1 content;
    public final androidx.compose.runtime.internal.ComposableLambda interactionSource;
    public final int contentDescriptionRes;
    public final int labelRes;
    public final int iconRes;
    public final int tagRes;

    /**
     * Parameters map one-to-one onto fields in declaration order. The four trailing ints are
     * forwarded as passed, not looked up as resources here.
     */
    public FocusableContainer(Modifier modifier, RoundedCornerShape shape, long j, float f, float padding, float f2, float f3, float f4, long j2, float f5, long j3, long j4, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, Function0 function0, Function0 function02, kotlin.jvm.functions.Function1 function, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i, int i2, int i3, int i4) {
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
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first int is ORed with 1 before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags. The next two go through updateChangedFlags unchanged,
        // and tagRes is forwarded raw.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.contentDescriptionRes | 1);
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.labelRes);
        int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.iconRes);
        SearchScreenKt.focusableContainer(this.modifier, this.shape, this.containerColor, this.horizontalPadding, this.verticalPadding, this.elevation, this.borderWidth, this.focusBorderWidth, this.borderColor, this.focusScale, this.contentColor, this.disabledColor, this.enabled, this.focused, this.pressed, this.selected, this.checked, this.animated, this.leadingContent, this.trailingContent, this.content, this.interactionSource, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, this.tagRes);
        // Returns the unit value, so any output happens only through the composer.
        return kotlin.Unit.INSTANCE;
    }
}
