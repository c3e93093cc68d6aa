package app.home;

/**
 * Coroutine that writes -1 into both the current and the target page holders. Current is written
 * first, then target.
 */
public final class ResetPagesCoroutine extends cg.i_2 implements lg.f_2 {
    public final q0.y0_2 $currentPage$delegate;
    public final q0.y0_2 $targetPage$delegate;

    public ResetPagesCoroutine(final q0.y0_2 mutableIntState, final q0.y0_2 mutableIntState2, final ag.d_2 continuation) {
        super(2, continuation);
        this.$currentPage$delegate = mutableIntState;
        this.$targetPage$delegate = mutableIntState2;
    }

    @Override
    public final Object n(final Object object, final Object object2) {
        final wg.a0_2 coroutineScope = (wg.a0_2) object;
        final ResetPagesCoroutine resetPagesCoroutine = (ResetPagesCoroutine) v((ag.d_2) object2, coroutineScope);
        final vf.b0_2 unit = vf.b0_2.a;
        resetPagesCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object object) {
        // The new instance shares the same two state holders, so its writes reach every reader of
        // those holders.
        return new ResetPagesCoroutine(this.$currentPage$delegate, this.$targetPage$delegate, continuation);
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        final Object movieGenreNames = BackdropKt.movieGenreNames;
        // Both holders end at the same -1, so a later comparison of current and target sees them
        // equal.
        this.$currentPage$delegate.i(-1);
        this.$targetPage$delegate.i(-1);
        return vf.b0_2.a;
    }
}
