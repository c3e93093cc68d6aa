package app.playback2;

/**
 * The kind picks which delayed coroutine to launch. Every kind first sets the state to false, then
 * sets the tracker flag, and only then launches on the scope.
 */
public final class ResetPlaybackAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $stateController;
    public final int $tmp0_rcvr;
    public final androidx.compose.ui.focus.FocusRequester $viewModel;
    public final androidx.compose.runtime.MutableState $watchTracker;

    public ResetPlaybackAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState stateController, androidx.compose.runtime.MutableState watchTracker, androidx.compose.ui.focus.FocusRequester focusRequester, int kind) {
        // Kinds other than 0, 1 and 2 all take the default branch.
        this.$tmp0_rcvr = kind;
        this.$scope = scope;
        this.$stateController = stateController;
        this.$watchTracker = watchTracker;
        // $viewModel holds the androidx.compose.ui.focus.FocusRequester passed in as focusRequester, not a view model.
        this.$viewModel = focusRequester;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = this.$scope;
        androidx.compose.ui.focus.FocusRequester focusRequester = this.$viewModel;
        androidx.compose.runtime.MutableState watchTracker = this.$watchTracker;
        androidx.compose.runtime.MutableState stateController = this.$stateController;
        switch (this.$tmp0_rcvr) {
            case 0:
                // The state is already false before the launched coroutine can run, because the
                // launch comes last.
                stateController.setValue(Boolean.FALSE);
                watchTracker.setValue(true);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedAction4(focusRequester, null));
                return unit;
            case 1:
                stateController.setValue(Boolean.FALSE);
                watchTracker.setValue(true);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedRelease(focusRequester, null));
                return unit;
            case 2:
                stateController.setValue(Boolean.FALSE);
                watchTracker.setValue(true);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedReleaseJob(focusRequester, null));
                return unit;
            default:
                String trackTag = PlaybackUtils.TrackTag;
                stateController.setValue(Boolean.FALSE);
                watchTracker.setValue(true);
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedPlayerRelease(focusRequester, null));
                return unit;
        }
    }
}
