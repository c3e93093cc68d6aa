/*
 * Compose action that cancels the view model's pending jobs, sets one UI flag false and another
 * true. It then passes a new delayed object built from the captured g1.m_2 value to wg.b0_2.w with
 * the captured scope. The two kinds differ in step order and in the class they build.
 */
package app.playback2;

public final class StopPlaybackAction implements lg.a_2 {
    public final wg.a0_2 $scope;
    public final q0.u0_2 $stateController;
    public final int $tmp0_rcvr;
    public final PlayerViewModel $validator;
    public final q0.u0_2 $watchTracker;
    public final g1.m_2 $viewModel;

    /**
     * The view model is kept in $validator and the focusRequester in $viewModel.
     */
    public StopPlaybackAction(PlayerViewModel playerViewModel, wg.a0_2 scope, q0.u0_2 stateController, q0.u0_2 watchTracker, g1.m_2 focusRequester, int kind) {
        this.$tmp0_rcvr = kind;
        this.$validator = playerViewModel;
        this.$scope = scope;
        this.$stateController = stateController;
        this.$watchTracker = watchTracker;
        this.$viewModel = focusRequester;
    }

    @Override
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        wg.a0_2 coroutineScope = this.$scope;
        g1.m_2 focusRequester = this.$viewModel;
        q0.u0_2 watchTracker = this.$watchTracker;
        PlayerViewModel playerViewModel = this.$validator;
        q0.u0_2 stateController = this.$stateController;
        switch (this.$tmp0_rcvr) {
            // Kind 0 cancels jobs before the flag writes and builds a DelayedActionJob.
            case 0:
                playerViewModel.cancelPendingJobs();
                stateController.setValue(Boolean.FALSE);
                PlaybackUtils.setFlagState(watchTracker, true);
                wg.b0_2.w(coroutineScope, null, 0, new DelayedActionJob(focusRequester, null), 3);
                return unit;
            // Every other kind clears stateController first, then cancels jobs, and builds a
            // DelayedActionCoroutine.
            default:
                String trackTag = PlaybackUtils.TrackTag;
                stateController.setValue(Boolean.FALSE);
                playerViewModel.cancelPendingJobs();
                PlaybackUtils.setFlagState(watchTracker, true);
                wg.b0_2.w(coroutineScope, null, 0, new DelayedActionCoroutine(focusRequester, null), 3);
                return unit;
        }
    }
}
