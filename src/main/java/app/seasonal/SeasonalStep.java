/*
 * Adapts a two-argument call into seasonal theme content. The first argument is cast to Composer
 * and the second is read as a Number, then AppHelpers.seasonalThemeContent runs with the stored
 * theme and modifier.
 */
package app.seasonal;

import app.util2.AppHelpers;
import c1.Modifier;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class SeasonalStep implements Function2 {
    public final int variant;
    public final SeasonalTheme host;
    public final Modifier source;

    public SeasonalStep(SeasonalTheme seasonalTheme, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.host = seasonalTheme;
        this.source = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // Each of the three branches makes the same call, so the variant value does not change the
        // outcome.
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if the first argument is not a Composer. The
                // second argument's intValue is read and then discarded, so a non-Number there
                // fails in the same way.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                AppHelpers.seasonalThemeContent(this.host, this.source, composer, o_2.f0(1));
                return Unit.a;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                AppHelpers.seasonalThemeContent(this.host, this.source, composer2, o_2.f0(1));
                return Unit.a;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                AppHelpers.seasonalThemeContent(this.host, this.source, composer3, o_2.f0(1));
                return Unit.a;
        }
    }
}
