package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import app.home.StateResetTask;
import app.playback2.CallbackLambda;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import java.util.Map;
import java.util.Set;

/**
 * Content lambda for the live TV player screen. It computes two flags, builds or reuses the
 * callbacks that playerContent needs, and passes them on together with the first four fields.
 */
public final class PlayerScreenContent5 implements kotlin.jvm.functions.Function2 {
    public final CatchupWindowTracker viewModel;
    public final PlaybackRecovery repository;
    public final LiveTvCache sessionStore;
    public final LiveTvSourceRoundContext authState;
    public final EnrichedChannel apiClient;
    public final androidx.compose.runtime.MutableState userState;
    public final androidx.compose.runtime.MutableState profileState;
    public final androidx.compose.runtime.MutableState accountState;
    public final androidx.compose.runtime.MutableState playerState;
    public final androidx.compose.runtime.MutableState controlsState;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState seekState;
    public final androidx.compose.runtime.MutableState volumeState;
    public final StreamQuality playerEvents;
    public final boolean isFullscreen;
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final ExoPlayer exoPlayer;
    public final Set activeChannels;
    public final Set pendingChannels;
    public final Map channelIndex;
    public final String streamUrl;
    public final PlaybackController2 overlayState;
    public final kotlin.jvm.functions.Function3[] actions;
    public final androidx.compose.runtime.MutableState trackState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState audioTrackState;
    public final androidx.compose.runtime.MutableState mediaItem;
    public final androidx.compose.runtime.MutableState bitrateState;
    public final String label;
    public final androidx.compose.runtime.MutableState qualityState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState keyState;
    public final androidx.compose.runtime.MutableState gestureState;
    public final androidx.compose.runtime.MutableState layoutState;
    public final androidx.compose.runtime.MutableState sizeState;
    public final kotlinx.coroutines.Job[] tasks;
    public final androidx.compose.runtime.MutableState pipState;
    public final Boolean[] flags;
    public final androidx.compose.runtime.MutableState castState;
    public final androidx.compose.runtime.MutableState recordingState;
    public final androidx.compose.runtime.MutableState scheduleState;
    public final androidx.compose.runtime.MutableState reminderState;
    public final androidx.compose.runtime.MutableState alarmState;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState guideState;
    public final androidx.compose.runtime.MutableState epgState;
    public final androidx.compose.runtime.MutableLongState dispatcher;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableState lastState;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableIntState modifier;

    public PlayerScreenContent5(CatchupWindowTracker viewModel, PlaybackRecovery repository, LiveTvCache sessionStore,
            LiveTvSourceRoundContext authState, EnrichedChannel apiClient, androidx.compose.runtime.MutableState userState, androidx.compose.runtime.MutableState profileState,
            androidx.compose.runtime.MutableState accountState, androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState controlsState, androidx.compose.runtime.MutableState progressState,
            androidx.compose.runtime.MutableState seekState, androidx.compose.runtime.MutableState volumeState, StreamQuality playerEvents, boolean isFullscreen,
            androidx.lifecycle.LifecycleOwner lifecycleOwner, ExoPlayer exoPlayer, Set activeChannels, Set pendingChannels,
            Map channelIndex, String streamUrl, PlaybackController2 overlayState, kotlin.jvm.functions.Function3[] actions,
            androidx.compose.runtime.MutableState trackState, androidx.compose.runtime.MutableState subtitleState, androidx.compose.runtime.MutableState audioTrackState, androidx.compose.runtime.MutableState mediaItem,
            androidx.compose.runtime.MutableState bitrateState, String label, androidx.compose.runtime.MutableState qualityState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState keyState,
            androidx.compose.runtime.MutableState gestureState, androidx.compose.runtime.MutableState layoutState, androidx.compose.runtime.MutableState sizeState, kotlinx.coroutines.Job[] tasks, androidx.compose.runtime.MutableState pipState,
            Boolean[] flags, androidx.compose.runtime.MutableState castState, androidx.compose.runtime.MutableState recordingState, androidx.compose.runtime.MutableState scheduleState,
            androidx.compose.runtime.MutableState reminderState, androidx.compose.runtime.MutableState alarmState, androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState guideState, androidx.compose.runtime.MutableState epgState,
            androidx.compose.runtime.MutableLongState dispatcher, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableState lastState,
            androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableIntState modifier) {
        this.viewModel = viewModel;
        this.repository = repository;
        this.sessionStore = sessionStore;
        this.authState = authState;
        this.apiClient = apiClient;
        this.userState = userState;
        this.profileState = profileState;
        this.accountState = accountState;
        this.playerState = playerState;
        this.controlsState = controlsState;
        this.progressState = progressState;
        this.seekState = seekState;
        this.volumeState = volumeState;
        this.playerEvents = playerEvents;
        this.isFullscreen = isFullscreen;
        this.lifecycleOwner = lifecycleOwner;
        this.exoPlayer = exoPlayer;
        this.activeChannels = activeChannels;
        this.pendingChannels = pendingChannels;
        this.channelIndex = channelIndex;
        this.streamUrl = streamUrl;
        this.overlayState = overlayState;
        this.actions = actions;
        this.trackState = trackState;
        this.subtitleState = subtitleState;
        this.audioTrackState = audioTrackState;
        this.mediaItem = mediaItem;
        this.bitrateState = bitrateState;
        this.label = label;
        this.qualityState = qualityState;
        this.focusState = focusState;
        this.keyState = keyState;
        this.gestureState = gestureState;
        this.layoutState = layoutState;
        this.sizeState = sizeState;
        this.tasks = tasks;
        this.pipState = pipState;
        this.flags = flags;
        this.castState = castState;
        this.recordingState = recordingState;
        this.scheduleState = scheduleState;
        this.reminderState = reminderState;
        this.alarmState = alarmState;
        this.searchState = searchState;
        this.guideState = guideState;
        this.epgState = epgState;
        this.dispatcher = dispatcher;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.retryState = retryState;
        this.lastState = lastState;
        this.pendingState = pendingState;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedFlags) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
        // When the low two bits of changedFlags equal 2 and composer.getSkipping() is true, only
        // composer.skipToGroupEnd() runs. Nothing below is rebuilt and playerContent is not called on that
        // pass.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            PlaybackDiagnostic playbackDiagnostic = (PlaybackDiagnostic) this.castState.getValue();
            // A null diagnostic counts as not failed, so playbackFailed stays false until a
            // diagnostic with sourceExhausted set is present.
            boolean playbackFailed = playbackDiagnostic != null ? playbackDiagnostic.sourceExhausted : false;
            // True for any non-null value; the value itself is not passed on.
            boolean hasRecording = this.recordingState.getValue() != null;
            // Each block from startReplaceGroup(...) to endReplaceGroup() follows one pattern. It reads the stored value
            // with rememberedValue(), then builds and stores a new one with updateRememberedValue only when a checked input changed
            // or the stored value is the empty sentinel. Otherwise the earlier instance is reused.
            composer.startReplaceGroup(833469325);
            // Single | keeps every check running on each pass, where || would stop at the first
            // true one. castState, recordingState, scheduleState, reminderState, alarmState,
            // searchState, guideState and epgState go to the supplier but are not checked, so
            // replacing only one of them keeps the old supplier.
            boolean changed = composer.changed(this.authState) | composer.changed(this.apiClient) | composer.changed(this.userState)
                    | composer.changed(this.profileState) | composer.changed(this.accountState) | composer.changed(this.playerState)
                    | composer.changed(this.controlsState) | composer.changed(this.progressState) | composer.changed(this.seekState)
                    | composer.changed(this.volumeState) | composer.changed(this.playerEvents) | composer.changed(this.isFullscreen);
            Object rememberedValue = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (changed || rememberedValue == empty) {
                rememberedValue = new LiveTvStateSupplier(this.authState, this.apiClient, this.accountState,
                        this.playerEvents, this.isFullscreen, this.userState, this.castState, this.recordingState,
                        this.profileState, this.scheduleState, this.playerState, this.controlsState,
                        this.progressState, this.reminderState, this.alarmState, this.searchState, this.seekState,
                        this.volumeState, this.guideState, this.epgState);
                composer.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function0 stateSupplier = (kotlin.jvm.functions.Function0) rememberedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833501760);
            boolean lifecycleChanged = composer.changedInstance(this.lifecycleOwner);
            Object resumedCheckValue = composer.rememberedValue();
            if (lifecycleChanged || resumedCheckValue == empty) {
                resumedCheckValue = new LifecycleResumedCheck(this.lifecycleOwner, 3);
                composer.updateRememberedValue(resumedCheckValue);
            }
            kotlin.jvm.functions.Function0 resumedCheck = (kotlin.jvm.functions.Function0) resumedCheckValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833506016);
            boolean playerChanged = composer.changedInstance(this.exoPlayer);
            Object playerActionValue = composer.rememberedValue();
            if (playerChanged || playerActionValue == empty) {
                playerActionValue = new PlayerActions(this.exoPlayer, 0);
                composer.updateRememberedValue(playerActionValue);
            }
            kotlin.jvm.functions.Function0 playerAction = (kotlin.jvm.functions.Function0) playerActionValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833510806);
            boolean channelsChanged = composer.changed(this.apiClient) | composer.changed(this.userState)
                    | composer.changed(this.activeChannels) | composer.changed(this.pendingChannels)
                    | composer.changed(this.channelIndex) | composer.changed(this.streamUrl);
            Object stateResetValue = composer.rememberedValue();
            if (channelsChanged || stateResetValue == empty) {
                // streamUrl is the third constructor argument here even though it is checked last;
                // keep the two lists matched by name, not position.
                StateResetTask stateResetTask = new StateResetTask(this.apiClient, this.userState, this.streamUrl,
                        this.activeChannels, this.pendingChannels, this.channelIndex, 4);
                composer.updateRememberedValue(stateResetTask);
                stateResetValue = stateResetTask;
            }
            kotlin.jvm.functions.Function0 stateReset = (kotlin.jvm.functions.Function0) stateResetValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833524085);
            // Keyed on the same player as the first PlayerActions but built with a different int,
            // so the two are separate callbacks and one cannot stand in for the other.
            boolean secondPlayerChanged = composer.changedInstance(this.exoPlayer);
            Object secondPlayerActionValue = composer.rememberedValue();
            if (secondPlayerChanged || secondPlayerActionValue == empty) {
                secondPlayerActionValue = new PlayerActions(this.exoPlayer, 1);
                composer.updateRememberedValue(secondPlayerActionValue);
            }
            kotlin.jvm.functions.Function0 secondPlayerAction = (kotlin.jvm.functions.Function0) secondPlayerActionValue;
            // This block has no change check. The setter is built once, when the stored value is
            // the empty sentinel, and then kept, bound to the castState instance seen at that
            // time.
            Object castSetterValue = RepositoryHelpers.configureAndGet(833530021, composer, false);
            if (castSetterValue == empty) {
                castSetterValue = new ValueSetter(this.castState, 25);
                composer.updateRememberedValue(castSetterValue);
            }
            kotlin.jvm.functions.Function1 castSetter = (kotlin.jvm.functions.Function1) castSetterValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833537345);
            boolean overlayChanged = composer.changedInstance(this.overlayState);
            Object overlayCallbackValue = composer.rememberedValue();
            if (overlayChanged || overlayCallbackValue == empty) {
                // Only overlayState is checked. dispatcher is captured when the callback is built
                // and is not compared afterwards.
                overlayCallbackValue = new CallbackLambda(this.overlayState, 23, this.dispatcher);
                composer.updateRememberedValue(overlayCallbackValue);
            }
            kotlin.jvm.functions.Function1 overlayCallback = (kotlin.jvm.functions.Function1) overlayCallbackValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(833542998);
            // errorState, loadingState, retryState, lastState, guideState, pendingState, modifier
            // and dispatcher reach RoundStartAction but are not checked. A new instance of only
            // these keeps the old action.
            boolean roundChanged = composer.changedInstance(this.overlayState) | composer.changedInstance(this.actions)
                    | composer.changed(this.trackState) | composer.changed(this.subtitleState) | composer.changed(this.audioTrackState)
                    | composer.changed(this.mediaItem) | composer.changed(this.seekState) | composer.changed(this.bitrateState)
                    | composer.changed(this.label) | composer.changed(this.qualityState) | composer.changed(this.focusState)
                    | composer.changed(this.keyState) | composer.changed(this.gestureState) | composer.changed(this.layoutState)
                    | composer.changed(this.sizeState) | composer.changedInstance(this.tasks) | composer.changed(this.controlsState)
                    | composer.changed(this.pipState) | composer.changed(this.userState) | composer.changedInstance(this.flags);
            Object roundStartValue = composer.rememberedValue();
            if (roundChanged || roundStartValue == empty) {
                roundStartValue = new RoundStartAction(this.overlayState, this.flags, this.dispatcher, this.actions,
                        this.label, this.tasks, this.trackState, this.subtitleState, this.audioTrackState,
                        this.mediaItem, this.seekState, this.bitrateState, this.qualityState, this.focusState,
                        this.keyState, this.gestureState, this.layoutState, this.errorState, this.sizeState,
                        this.loadingState, this.retryState, this.controlsState, this.pipState, this.lastState,
                        this.userState, this.guideState, this.pendingState, this.modifier);
                composer.updateRememberedValue(roundStartValue);
            }
            kotlin.jvm.functions.Function3 roundStart = (kotlin.jvm.functions.Function3) roundStartValue;
            composer.endReplaceGroup();
            // playbackFailed and hasRecording are recomputed on every pass that is not skipped
            // rather than cached like the callbacks. The trailing 584 is passed unchanged.
            LiveTvScreenContentKt.playerContent(this.viewModel, this.repository, this.sessionStore, this.authState,
                    playbackFailed, hasRecording, stateSupplier, resumedCheck, playerAction, stateReset,
                    secondPlayerAction, castSetter, overlayCallback, roundStart, composer, 584);
        }
        return kotlin.Unit.INSTANCE;
    }
}
