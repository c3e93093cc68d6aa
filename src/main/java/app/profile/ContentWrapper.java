package app.profile;

import app.ui.AppUtils;
import app.livetv.ChannelVariantsKt;
import app.playback3.SkeletonLayouts;
import app.playback3.TitleUtils;

/**
 * Four constructors fix the mode, and each mode reads data, extra and modifier as different types.
 * Pairing a mode with another constructor's fields fails the casts.
 */
public final class ContentWrapper implements kotlin.jvm.functions.Function2 {
    public final Object data;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final Object extra;
    public final int size;
    public final int mode;

    public ContentWrapper(String text, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 action, int size, int changed) {
        this.data = text;
        this.modifier = modifier;
        this.extra = action;
        this.size = size;
        this.changed = changed;
        this.mode = 0;
    }

    public ContentWrapper(String text, int size, String subtitle, androidx.compose.ui.Modifier modifier, int changed) {
        this.data = text;
        this.size = size;
        this.extra = subtitle;
        this.modifier = modifier;
        this.changed = changed;
        this.mode = 1;
    }

    public ContentWrapper(String text, androidx.compose.ui.Modifier.Companion modifier, int size, androidx.compose.ui.graphics.Brush brush, int flags, int changed) {
        this.data = text;
        this.modifier = modifier;
        this.size = size;
        this.extra = brush;
        this.changed = changed;
        this.mode = 2;
    }

    public ContentWrapper(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.shape.RoundedCornerShape shape, u.FloatStateHolder extra, int size, int changed) {
        this.mode = 3;
        this.modifier = modifier;
        this.data = shape;
        this.extra = extra;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                // Modes 0 and 3 set bit 1 on size and pass changed separately, mode 1 sets it on
                // changed, and mode 2 uses a fixed 3073.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(size | 1);
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) extra;
                int i = changed;
                AppUtils.ClickableLabel((String) data, modifier, action, composer, changedFlags, i);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String secondaryText = (String) extra;
                androidx.compose.ui.Modifier modifier = this.modifier;
                ChannelVariantsKt.BufferNotice((String) data, size, secondaryText, modifier, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
                androidx.compose.ui.graphics.Brush brush = (androidx.compose.ui.graphics.Brush) extra;
                int i = changed;
                // Mode 2 casts modifier back to ModifierCompanion, a type that only the third
                // constructor ensures.
                TitleUtils.MaxWidth((String) data, (androidx.compose.ui.Modifier.Companion) modifier, size, brush, composer, changedFlags, i);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(size | 1);
                u.FloatStateHolder floatState = (u.FloatStateHolder) extra;
                int i = changed;
                SkeletonLayouts.shimmerBox(modifier, (androidx.compose.foundation.shape.RoundedCornerShape) data, floatState, composer, changedFlags, i);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
