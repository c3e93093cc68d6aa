/*
 * One Function2 class that serves three composable calls, chosen by kind. Kind 0 draws
 * DetailsScreenKt.ResolvedImage, kind 1 draws ProfileDialogs.showColorPalette, and any other value
 * draws BrowseMenuKt.VariantItem. first and second are untyped and cast in invoke, so each kind
 * must be built with matching argument types or invoke throws ClassCastException.
 */
package app.details;

import app.livetv.BrowseMenuKt;
import app.livetv.EnrichedChannel;
import app.profile.ProfileDialogs;
import app.ui.details.DetailsScreenKt;
import java.util.List;
import lg.Function0;
import lg.Function1;
import lg.Function2;
import vf.Function;
import vf.Unit;

public final class MultiActionLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int value;
    public final int extra;

    public MultiActionLambda(Object first, int value, Function second, int extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.value = value;
        this.second = second;
        this.extra = extra;
    }

    /**
     * Builds kind 0 with two strings. The changed argument has no field, and the flag later comes
     * from f0(1).
     */
    public MultiActionLambda(int value, int extra, int changed, String first, String second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    q0.n_2 composer = (q0.n_2) p0;
                    ((Integer) p1).getClass();
                    int changed = q0.o_2.f0(1);
                    // In kind 0, extra is an ordinary fourth argument to ResolvedImage. In the
                    // other kinds it is ORed with 1 to form the flag.
                    DetailsScreenKt.ResolvedImage((String) this.first, (String) this.second, this.value, this.extra, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    q0.n_2 composer = (q0.n_2) p0;
                    ((Integer) p1).intValue();
                    int changed = q0.o_2.f0(this.extra | 1);
                    // Here second must be a Function1, while the default branch needs a Function0,
                    // and first must be a List here and an EnrichedChannel there.
                    ProfileDialogs.showColorPalette((List) this.first, this.value, (Function1) this.second, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    q0.n_2 composer = (q0.n_2) p0;
                    ((Integer) p1).intValue();
                    int changed = q0.o_2.f0(this.extra | 1);
                    BrowseMenuKt.VariantItem((EnrichedChannel) this.first, this.value, (Function0) this.second, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
