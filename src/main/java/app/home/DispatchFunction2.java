package app.home;

import androidx.leanback.transition.c_2;
import app.playback.SearchScreenKt;
import app.widget.LoadingSpinnerKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

/**
 * Variant selects the composable: 0 calls c_2.e, 1 the clear-search button, any other value the
 * loading spinner.
 */
public final class DispatchFunction2 implements Function2 {
    public final int variant;
    public final boolean $action;

    public DispatchFunction2(int i, int i2, boolean z) {
        this.variant = i2;
        this.$action = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Every branch passes 1 and the captured flag in the same order.
                c_2.e(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, this.$action);
                return Unit.INSTANCE;
            case 1:
                SearchScreenKt.clearSearchButton(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, this.$action);
                return Unit.INSTANCE;
            default:
                LoadingSpinnerKt.TvLoadingSpinner(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, this.$action);
                return Unit.INSTANCE;
        }
    }
}
