/*
 * Re-runs DetailsScreenKt.LoadingBar with the loading alpha and the three progress values captured
 * when this object was built. The composer comes from the first invoke argument. The integer
 * second argument is unboxed but not used otherwise.
 */
package app.details;

import app.ui.details.DetailsScreenKt;

import q0.Composer;
import q0.o_2;

import lg.Function2;

import vf.Unit;

public final class LoadingBarLambda implements Function2 {
    public final float $bgProgress;
    public final int $changed;
    public final float $logoProgress;
    public final float $loadingAlpha;
    public final float $trailerProgress;

    public LoadingBarLambda(float loadingAlpha, float bgProgress, float logoProgress, float trailerProgress, int changed) {
        this.$loadingAlpha = loadingAlpha;
        this.$bgProgress = bgProgress;
        this.$logoProgress = logoProgress;
        this.$trailerProgress = trailerProgress;
        this.$changed = changed;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the captured changed mask is set before o_2.f0, so a captured 6 goes in as 7
        // and a captured 7 stays 7.
        int i = o_2.f0(this.$changed | 1);
        DetailsScreenKt.LoadingBar(this.$loadingAlpha, this.$bgProgress, this.$logoProgress, this.$trailerProgress, composer, i);
        return Unit.INSTANCE;
    }
}
