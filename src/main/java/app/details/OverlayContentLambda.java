/*
 * Holds a rating composable's arguments and, when n is called with a composer, calls that
 * composable again. Variant 0 calls DetailsScreenKt.RatingItem, and variant 1 calls
 * BackdropKt.RatingBadge. The constructor used picks the variant.
 */
package app.details;

import app.di.AppComponent;
import app.home.BackdropKt;
import app.ui.details.DetailsScreenKt;

/** Re-invokes a rating composable with the captured arguments. */
public final class OverlayContentLambda implements lg.f_2 {
    /**
     * Set to 1 by the six-argument constructor and to 0 by the seven-argument one. n sends any
     * value other than 0 to RatingBadge.
     */
    public final int switching_field;
    public final String $modifier;
    public final AppComponent $isDark;
    public final float $width;
    public final float $iconSize;
    public final i1.o0_2 $backgroundBrush;
    /**
     * Variant 0 passes this to RatingItem as an ordinary argument. Variant 1 uses it only as bits
     * for the final argument.
     */
    public final int $groupContentPadding;

    public OverlayContentLambda(String modifier, AppComponent isDark, float width, float iconSize, i1.o0_2 brush, int groupContentPadding) {
        this.switching_field = 1;
        this.$modifier = modifier;
        this.$isDark = isDark;
        this.$width = width;
        this.$iconSize = iconSize;
        this.$backgroundBrush = brush;
        this.$groupContentPadding = groupContentPadding;
    }

    public OverlayContentLambda(String modifier, AppComponent isDark, int groupContentPadding, float width, float iconSize, i1.o0_2 brush, int unusedFlags) {
        this.switching_field = 0;
        this.$modifier = modifier;
        this.$isDark = isDark;
        this.$groupContentPadding = groupContentPadding;
        this.$width = width;
        this.$iconSize = iconSize;
        this.$backgroundBrush = brush;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                // obj must be the composer. The Integer in obj2 is unboxed but not otherwise used,
                // so a null there still throws.
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                DetailsScreenKt.RatingItem(this.$modifier, this.$isDark, this.$groupContentPadding, this.$width, this.$iconSize, this.$backgroundBrush, composer, q0.o_2.f0(224641));
                break;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before the call, so 6 becomes 7 while 7 stays 7.
                BackdropKt.RatingBadge(this.$modifier, this.$isDark, this.$width, this.$iconSize, this.$backgroundBrush, composer2, q0.o_2.f0(this.$groupContentPadding | 1));
                break;
        }
        return vf.b0_2.a;
    }
}
