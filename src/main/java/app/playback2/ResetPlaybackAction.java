/*
 * Compose action that clears one UI flag, raises another, then passes a new delayed object built
 * from the captured g1.m_2 value to wg.b0_2.w with the captured scope. Every kind runs the same
 * two state writes. Kind only picks the class that is built: 0 DelayedAction4, 1 DelayedRelease, 2
 * DelayedReleaseJob, and any other value DelayedPlayerRelease.
 */
package app.playback2;

public final class ResetPlaybackAction implements lg.a_2 {
    public final wg.a0_2 $scope;
    public final q0.u0_2 $stateController;
    public final int $tmp0_rcvr;
    public final g1.m_2 $viewModel;
    public final q0.u0_2 $watchTracker;

    /**
     * The focusRequester argument is stored in the field named $viewModel.
     */
    public ResetPlaybackAction(wg.a0_2 scope, q0.u0_2 stateController, q0.u0_2 watchTracker, g1.m_2 focusRequester, int kind) {
        this.$tmp0_rcvr = kind;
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
        q0.u0_2 stateController = this.$stateController;
        // Both state writes finish before w is called, so the object handed to w is created after
        // stateController holds false and watchTracker has been set.
        switch (this.$tmp0_rcvr) {
            case 0:
                stateController.setValue(Boolean.FALSE);
                PlaybackUtils.setFlagState(watchTracker, true);
                wg.b0_2.w(coroutineScope, null, 0, new DelayedAction4(focusRequester, null), 3);
                return unit;
            case 1:
                stateController.setValue(Boolean.FALSE);
                PlaybackUtils.setFlagState(watchTracker, true);
                wg.b0_2.w(coroutineScope, null, 0, new DelayedRelease(focusRequester, null), 3);
                return unit;
            case 2:
                stateController.setValue(Boolean.FALSE);
                PlaybackUtils.setFlagState(watchTracker, true);
                wg.b0_2.w(coroutineScope, null, 0, new DelayedReleaseJob(focusRequester, null), 3);
                return unit;
            default:
                String trackTag = PlaybackUtils.TrackTag;
                stateController.setValue(Boolean.FALSE);
                PlaybackUtils.setFlagState(watchTracker, true);
                wg.b0_2.w(coroutineScope, null, 0, new DelayedPlayerRelease(focusRequester, null), 3);
                return unit;
        }
    }
}
