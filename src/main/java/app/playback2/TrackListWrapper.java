package app.playback2;

/**
 * kind picks the job that is built: 0 builds CountdownFlagJob, 1 builds BufferingIndicatorDelay,
 * anything else builds BufferingIndicatorUpdater. All three get the same loadingState and
 * selectionIndex.
 */
public final class TrackListWrapper implements lg.f_2 {
    public final int kind;
    public final q0.y0_2 selectionIndex;
    public final q0.u0_2 loadingState;

    /**
     * Argument order is kind, loadingState, selectionIndex, which differs from the field order.
     */
    public TrackListWrapper(int i, q0.u0_2 mutableState2, q0.y0_2 mutableIntState) {
        this.kind = i;
        this.selectionIndex = mutableIntState;
        this.loadingState = mutableState2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        lg.f_2 function2;
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                // When the low two bits of the second argument are 2 and composer.G() is true,
                // only composer.T() runs and no job is touched.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    Integer integer = this.selectionIndex.h();
                    composer.Z(425335811);
                    Object cached = composer.P();
                    // The job is built only when the slot read equals q0.k_2.a, and is then stored
                    // with k0. Later passes reuse the stored instance instead of building a new
                    // one.
                    if (cached == q0.k_2.a) {
                        cached = new CountdownFlagJob(null, this.loadingState, this.selectionIndex);
                        composer.k0(cached);
                    }
                    function2 = (lg.f_2) cached;
                    composer.r(false);
                    q0.o_2.i(integer, function2, composer);
                }
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.G()) {
                    composer2.T();
                } else {
                    Integer integer2 = this.selectionIndex.h();
                    composer2.Z(425361472);
                    Object cached2 = composer2.P();
                    if (cached2 == q0.k_2.a) {
                        cached2 = new BufferingIndicatorDelay(null, this.loadingState, this.selectionIndex);
                        composer2.k0(cached2);
                    }
                    function2 = (lg.f_2) cached2;
                    composer2.r(false);
                    q0.o_2.i(integer2, function2, composer2);
                }
                return vf.b0_2.a;
            default:
                q0.n_2 composer3 = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.G()) {
                    composer3.T();
                } else {
                    Integer integer3 = this.selectionIndex.h();
                    composer3.Z(427237846);
                    Object cached3 = composer3.P();
                    if (cached3 == q0.k_2.a) {
                        cached3 = new BufferingIndicatorUpdater(null, this.loadingState, this.selectionIndex);
                        composer3.k0(cached3);
                    }
                    function2 = (lg.f_2) cached3;
                    composer3.r(false);
                    q0.o_2.i(integer3, function2, composer3);
                }
                return vf.b0_2.a;
        }
    }
}
