package app.details;

import app.ui.details.DetailsScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Recomposition callback that redraws LoadingBar with the four captured progress values.
 */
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

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of $changed before the flags go to androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags and then to LoadingBar.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        DetailsScreenKt.LoadingBar(this.$loadingAlpha, this.$bgProgress, this.$logoProgress, this.$trailerProgress, composer, i);
        return Unit.INSTANCE;
    }
}
