/*
 * Two-argument function object that picks one of three widgets by variant and renders it with a
 * captured flag.
 */
package app.home;

import androidx.leanback.transition.c_2;
import app.playback.SearchScreenKt;
import app.widget.LoadingSpinnerKt;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

public final class DispatchFunction2 implements f_2 {
    public final int variant;
    public final boolean $action;

    /**
     * Only the second int sets variant: 0 calls c_2.e, 1 calls clearSearchButton, and any other
     * value calls TvLoadingSpinner, each with o_2.f0(1), the composer and $action.
     */
    public DispatchFunction2(int i, int i2, boolean z) {
        this.variant = i2;
        this.$action = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        int i = this.variant;
        n_2 composer = (n_2) obj;
        switch (i) {
            case 0:
                c_2.e(o_2.f0(1), composer, this.$action);
                return b0_2.a;
            case 1:
                SearchScreenKt.clearSearchButton(o_2.f0(1), composer, this.$action);
                return b0_2.a;
            default:
                LoadingSpinnerKt.TvLoadingSpinner(o_2.f0(1), composer, this.$action);
                return b0_2.a;
        }
    }
}
