package app.playback3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to AddonLanguageData.renderIcon.
 */
public final class IconLambda implements Function2 {
    public final int kind;
    public final androidx.compose.foundation.gestures.ScrollableState icon;
    public final int size;

    public IconLambda(androidx.compose.foundation.gestures.ScrollableState icon, int size, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Number) i).intValue();
        // Both branches are identical, so kind does not change the call. Bit 0 is forced on, so
        // size 2 goes in as 3 before updateChangedFlags.
        switch (kind) {
            case 0: {
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.size | 1);
                AddonLanguageData.renderIcon(this.icon, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.size | 1);
                AddonLanguageData.renderIcon(this.icon, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
