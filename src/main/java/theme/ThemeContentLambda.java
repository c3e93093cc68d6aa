package theme;

import app.skin.SkinDefaults;

import app.tv.data.s_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.*;

/**
 * Kind 1 wraps the content in ProvideSkin and nests a kind 0 instance. Kind 0 renders through
 * c_2.f.
 */
public final class ThemeContentLambda implements Function2 {
    public final ComposableLambda $content;
    public final s_2 $themedColors;
    public final int kind;

    public ThemeContentLambda(s_2 themedColors, ComposableLambda content, int kind) {
        this.kind = kind;
        this.$themedColors = themedColors;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A value of 2 in the low two bits of obj2, with getSkipping() true, takes the skipToGroupEnd() path and
                // renders nothing.
                if ((((Number) obj2).intValue() & 3) == 2 && ((Composer) obj).getSkipping()) {
                    ((Composer) obj).skipToGroupEnd();
                } else {
                    androidx.leanback.transition.c_2.f(this.$themedColors, null, null, this.$content, (Composer) obj, 0);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && ((Composer) obj).getSkipping()) {
                    ((Composer) obj).skipToGroupEnd();
                } else {
                    // The inner instance uses kind 0, so it renders instead of wrapping itself
                    // again.
                    SkinDefaults.ProvideSkin(null, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda((Composer) obj, -1363238022, true, new ThemeContentLambda(this.$themedColors, this.$content, 0)), (Composer) obj, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
