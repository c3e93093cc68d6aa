package app.playback2;

/**
 * Kind 0 cancels pending jobs before clearing the state, while other kinds clear the state first.
 * Both orders then set the tracker flag and launch last.
 */
public final class StopPlaybackAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $stateController;
    public final int $tmp0_rcvr;
    public final PlayerViewModel $validator;
    public final androidx.compose.runtime.MutableState $watchTracker;
    /**
     * $viewModel holds the androidx.compose.ui.focus.FocusRequester passed in as focusRequester. The PlayerViewModel is kept in
     * $validator.
     */
    public final androidx.compose.ui.focus.FocusRequester $viewModel;

    public StopPlaybackAction(PlayerViewModel playerViewModel, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState stateController, androidx.compose.runtime.MutableState watchTracker, androidx.compose.ui.focus.FocusRequester focusRequester, int kind) {
        this.$tmp0_rcvr = kind;
        this.$validator = playerViewModel;
        this.$scope = scope;
        this.$stateController = stateController;
        this.$watchTracker = watchTracker;
        this.$viewModel = focusRequester;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = this.$scope;
        androidx.compose.ui.focus.FocusRequester focusRequester = this.$viewModel;
        androidx.compose.runtime.MutableState watchTracker = this.$watchTracker;
        PlayerViewModel playerViewModel = this.$validator;
        androidx.compose.runtime.MutableState stateController = this.$stateController;
        switch (this.$tmp0_rcvr) {
            case 0:
                playerViewModel.cancelPendingJobs();
                stateController.setValue(Boolean.FALSE);
                watchTracker.setValue(true);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedActionJob(focusRequester, null));
                return unit;
            default:
                // Every kind other than 0 takes this branch.
                String trackTag = PlaybackUtils.TrackTag;
                stateController.setValue(Boolean.FALSE);
                playerViewModel.cancelPendingJobs();
                watchTracker.setValue(true);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedActionCoroutine(focusRequester, null));
                return unit;
        }
    }
}
