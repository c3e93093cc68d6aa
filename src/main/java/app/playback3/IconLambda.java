/*
 * A two-argument callback that renders the captured icon through AddonLanguageData.renderIcon,
 * with the composer passed as its first argument.
 */
package app.playback3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final int kind;
    public final w.j2_2 icon;
    public final int size;

    /**
     * The parameter order differs from the field order: kind is taken last.
     */
    public IconLambda(w.j2_2 icon, int size, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int kind = this.kind;
        q0.n_2 composer2 = (q0.n_2) composer;
        ((Number) i).intValue();
        switch (kind) {
            case 0: {
                // size has its lowest bit set before it goes to q0.o_2.f0: size 4 becomes 5, and 5
                // stays 5. Both branches do the same, so kind does not change the result.
                int updateChangedFlags = q0.o_2.f0(this.size | 1);
                AddonLanguageData.renderIcon(this.icon, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = q0.o_2.f0(this.size | 1);
                AddonLanguageData.renderIcon(this.icon, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
