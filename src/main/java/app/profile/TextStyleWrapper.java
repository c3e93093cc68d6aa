/*
 * Captures the arguments for ProfileDialogs.showAvatarCircle so the avatar circle can be rendered
 * later as a Function2 over a Composer and a changed value. invoke sets bit 0 of flags, passes the
 * result through updateChangedFlags and forwards it with the stored values.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class TextStyleWrapper implements Function2 {
    public final String text;
    public final int size;
    public final float alpha;
    public final int color;
    public final int flags;
    public final long duration;
    public final float spacing;

    /**
     * The constructor order is text, size, color, alpha, spacing, duration, flags, which differs
     * from the field declaration order. Two ints and then two floats sit side by side here, so a
     * swapped pair still compiles.
     */
    public TextStyleWrapper(String text, int size, int color, float alpha, float spacing, long duration, int flags) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.alpha = alpha;
        this.spacing = spacing;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Number) changed).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        ProfileDialogs.showAvatarCircle(this.text,
                this.size,
                this.color,
                this.alpha,
                this.spacing,
                this.duration,
                composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
