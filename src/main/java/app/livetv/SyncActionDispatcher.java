/*
 * Recomposition callback that picks one LivePlaybackHelper effect by flags. 0 runs
 * launchSessionEffects, 1 runs launchPrepareEffects and any other value runs
 * launchAnalyticsEffects. Each gets the same three captured inputs and changed flags from the
 * constant 1.
 */
package app.livetv;

public final class SyncActionDispatcher implements lg.f_2 {
    public final ResolvedStreamCache $is24HourFormat;
    public final LiveTvPlaybackEngineActions $surfaceKey;
    public final LiveTvPlaybackEngineInput $viewModel;
    public final int $flags;

    /**
     * The fourth int is discarded; only the fifth, stored as flags, picks the branch. The
     * ResolvedStreamCache is held in $is24HourFormat and the actions object in $surfaceKey.
     */
    public SyncActionDispatcher(LiveTvPlaybackEngineInput liveTvPlaybackEngineInput, LiveTvPlaybackEngineActions liveTvPlaybackEngineActions, ResolvedStreamCache resolvedStreamCache, int i, int i2) {
        this.$flags = i2;
        this.$viewModel = liveTvPlaybackEngineInput;
        this.$surfaceKey = liveTvPlaybackEngineActions;
        this.$is24HourFormat = resolvedStreamCache;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        // Example: flags 2 and 9 both reach the analytics branch.
        switch (this.$flags) {
            case 0:
                int updateChangedFlags = q0.o_2.f0(1);
                LivePlaybackHelper.launchSessionEffects(this.$viewModel, this.$surfaceKey, this.$is24HourFormat, composer, updateChangedFlags);
                return vf.b0_2.a;
            case 1:
                int updateChangedFlags2 = q0.o_2.f0(1);
                LivePlaybackHelper.launchPrepareEffects(this.$viewModel, this.$surfaceKey, this.$is24HourFormat, composer, updateChangedFlags2);
                return vf.b0_2.a;
            default:
                int updateChangedFlags3 = q0.o_2.f0(1);
                LivePlaybackHelper.launchAnalyticsEffects(this.$viewModel, this.$surfaceKey, this.$is24HourFormat, composer, updateChangedFlags3);
                return vf.b0_2.a;
        }
    }
}
