/*
 * Builds the callbacks a live TV player screen needs and hands them, with two flags read from
 * state holders, to LiveTvScreenContentKt.playerContent. Each callback is kept in a composer slot:
 * n() reads the slot with P, rebuilds the object only when one of its listed inputs reports a
 * change or the slot still holds the sentinel q0.k_2.a, and stores the new object back with k0. On
 * a building pass the slots are read in a fixed order, most of them opened by a Z call with its
 * own numeric key and closed by r(false). When the low two bits of changedFlags equal 2 and
 * composer.G() is true, n() calls composer.T() instead and builds nothing.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import app.home.StateResetTask;
import app.playback2.CallbackLambda;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import java.util.Map;
import java.util.Set;

/**
 * All fields are final and set by the constructor; n() only reads them, so every rebuilt callback
 * captures these same holders.
 */
public final class PlayerScreenContent5 implements lg.f_2 {
    public final CatchupWindowTracker viewModel;
    public final PlaybackRecovery repository;
    public final LiveTvCache sessionStore;
    public final LiveTvSourceRoundContext authState;
    public final EnrichedChannel apiClient;
    public final q0.b1_2 userState;
    public final q0.u0_2 profileState;
    public final q0.u0_2 accountState;
    public final q0.b1_2 playerState;
    public final q0.b1_2 controlsState;
    public final q0.b1_2 progressState;
    public final q0.u0_2 seekState;
    public final q0.u0_2 volumeState;
    public final StreamQuality playerEvents;
    public final boolean isFullscreen;
    public final androidx.lifecycle.x_2 lifecycleOwner;
    public final ExoPlayer exoPlayer;
    public final Set activeChannels;
    public final Set pendingChannels;
    public final Map channelIndex;
    public final String streamUrl;
    public final PlaybackController2 overlayState;
    public final lg.g_2[] actions;
    public final q0.u0_2 trackState;
    public final q0.u0_2 subtitleState;
    public final q0.u0_2 audioTrackState;
    public final q0.b1_2 mediaItem;
    public final q0.u0_2 bitrateState;
    public final String label;
    public final q0.u0_2 qualityState;
    public final q0.b1_2 focusState;
    public final q0.b1_2 keyState;
    public final q0.b1_2 gestureState;
    public final q0.b1_2 layoutState;
    public final q0.b1_2 sizeState;
    public final wg.d1_2[] tasks;
    public final q0.b1_2 pipState;
    public final Boolean[] flags;
    public final q0.b1_2 castState;
    public final q0.b1_2 recordingState;
    public final q0.b1_2 scheduleState;
    public final q0.b1_2 reminderState;
    public final q0.b1_2 alarmState;
    public final q0.b1_2 searchState;
    public final q0.b1_2 guideState;
    public final q0.u0_2 epgState;
    public final q0.z0_2 dispatcher;
    public final q0.b1_2 errorState;
    public final q0.b1_2 loadingState;
    public final q0.b1_2 retryState;
    public final q0.b1_2 lastState;
    public final q0.b1_2 pendingState;
    public final q0.y0_2 modifier;

    public PlayerScreenContent5(CatchupWindowTracker viewModel, PlaybackRecovery repository, LiveTvCache sessionStore,
            LiveTvSourceRoundContext authState, EnrichedChannel apiClient, q0.b1_2 userState, q0.u0_2 profileState,
            q0.u0_2 accountState, q0.b1_2 playerState, q0.b1_2 controlsState, q0.b1_2 progressState,
            q0.u0_2 seekState, q0.u0_2 volumeState, StreamQuality playerEvents, boolean isFullscreen,
            androidx.lifecycle.x_2 lifecycleOwner, ExoPlayer exoPlayer, Set activeChannels, Set pendingChannels,
            Map channelIndex, String streamUrl, PlaybackController2 overlayState, lg.g_2[] actions,
            q0.u0_2 trackState, q0.u0_2 subtitleState, q0.u0_2 audioTrackState, q0.b1_2 mediaItem,
            q0.u0_2 bitrateState, String label, q0.u0_2 qualityState, q0.b1_2 focusState, q0.b1_2 keyState,
            q0.b1_2 gestureState, q0.b1_2 layoutState, q0.b1_2 sizeState, wg.d1_2[] tasks, q0.b1_2 pipState,
            Boolean[] flags, q0.b1_2 castState, q0.b1_2 recordingState, q0.b1_2 scheduleState,
            q0.b1_2 reminderState, q0.b1_2 alarmState, q0.b1_2 searchState, q0.b1_2 guideState, q0.u0_2 epgState,
            q0.z0_2 dispatcher, q0.b1_2 errorState, q0.b1_2 loadingState, q0.b1_2 retryState, q0.b1_2 lastState,
            q0.b1_2 pendingState, q0.y0_2 modifier) {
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
    public final Object n(Object composerValue, Object changedFlags) {
        q0.n_2 composer = (q0.n_2) composerValue;
        // Example: changedFlags 2 gives 2 & 3 = 2, so when G() also returns true the pass ends
        // with T() and no slot is read; changedFlags 0, 1 or 3 always take the building branch.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // castState is read as a PlaybackDiagnostic, so whatever writes it must store that
            // type or null, or this cast throws.
            PlaybackDiagnostic playbackDiagnostic = (PlaybackDiagnostic) this.castState.getValue();
            // A null diagnostic counts as not failed, so playbackFailed is true only when a
            // diagnostic exists and its sourceExhausted is set.
            boolean playbackFailed = playbackDiagnostic != null ? playbackDiagnostic.sourceExhausted : false;
            // Only presence matters here; the recording value itself is not passed on.
            boolean hasRecording = this.recordingState.getValue() != null;
            composer.Z(833469325);
            // Uses the non-short-circuit |, so every f and g call runs on each pass even after an
            // earlier one reports a change.
            boolean changed = composer.f(this.authState) | composer.f(this.apiClient) | composer.f(this.userState)
                    | composer.f(this.profileState) | composer.f(this.accountState) | composer.f(this.playerState)
                    | composer.f(this.controlsState) | composer.f(this.progressState) | composer.f(this.seekState)
                    | composer.f(this.volumeState) | composer.f(this.playerEvents) | composer.g(this.isFullscreen);
            Object rememberedValue = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            if (changed || rememberedValue == empty) {
                // The supplier also captures castState, recordingState, scheduleState,
                // reminderState, alarmState, searchState, guideState and epgState, but those are
                // not in the change check above, so only the listed inputs or an empty slot cause
                // a rebuild.
                rememberedValue = new LiveTvStateSupplier(this.authState, this.apiClient, this.accountState,
                        this.playerEvents, this.isFullscreen, this.userState, this.castState, this.recordingState,
                        this.profileState, this.scheduleState, this.playerState, this.controlsState,
                        this.progressState, this.reminderState, this.alarmState, this.searchState, this.seekState,
                        this.volumeState, this.guideState, this.epgState);
                composer.k0(rememberedValue);
            }
            // The cast assumes this slot only ever holds what this block stored in it.
            lg.a_2 stateSupplier = (lg.a_2) rememberedValue;
            composer.r(false);
            composer.Z(833501760);
            boolean lifecycleChanged = composer.h(this.lifecycleOwner);
            Object resumedCheckValue = composer.P();
            if (lifecycleChanged || resumedCheckValue == empty) {
                // Rebuilt only when the lifecycle owner changes.
                resumedCheckValue = new LifecycleResumedCheck(this.lifecycleOwner, 3);
                composer.k0(resumedCheckValue);
            }
            lg.a_2 resumedCheck = (lg.a_2) resumedCheckValue;
            composer.r(false);
            composer.Z(833506016);
            boolean playerChanged = composer.h(this.exoPlayer);
            Object playerActionValue = composer.P();
            if (playerChanged || playerActionValue == empty) {
                // PlayerActions is cached twice for the same player, with 0 here and 1 below, each
                // in its own slot so the two instances stay distinct.
                playerActionValue = new PlayerActions(this.exoPlayer, 0);
                composer.k0(playerActionValue);
            }
            lg.a_2 playerAction = (lg.a_2) playerActionValue;
            composer.r(false);
            composer.Z(833510806);
            boolean channelsChanged = composer.f(this.apiClient) | composer.f(this.userState)
                    | composer.f(this.activeChannels) | composer.f(this.pendingChannels)
                    | composer.f(this.channelIndex) | composer.f(this.streamUrl);
            Object stateResetValue = composer.P();
            if (channelsChanged || stateResetValue == empty) {
                // Depends on apiClient, userState, the two channel sets, channelIndex and
                // streamUrl; a change to any of them replaces the task with one capturing the
                // current values.
                StateResetTask stateResetTask = new StateResetTask(this.apiClient, this.userState, this.streamUrl,
                        this.activeChannels, this.pendingChannels, this.channelIndex, 4);
                composer.k0(stateResetTask);
                stateResetValue = stateResetTask;
            }
            lg.a_2 stateReset = (lg.a_2) stateResetValue;
            composer.r(false);
            composer.Z(833524085);
            boolean secondPlayerChanged = composer.h(this.exoPlayer);
            Object secondPlayerActionValue = composer.P();
            if (secondPlayerChanged || secondPlayerActionValue == empty) {
                secondPlayerActionValue = new PlayerActions(this.exoPlayer, 1);
                composer.k0(secondPlayerActionValue);
            }
            lg.a_2 secondPlayerAction = (lg.a_2) secondPlayerActionValue;
            // This slot is read through RepositoryHelpers.configureAndGet with its own key instead
            // of Z and P, and it has no change inputs: the setter over castState is built once,
            // when the slot holds the sentinel, and then kept.
            Object castSetterValue = RepositoryHelpers.configureAndGet(833530021, composer, false);
            if (castSetterValue == empty) {
                castSetterValue = new ValueSetter(this.castState, 25);
                composer.k0(castSetterValue);
            }
            lg.d_2 castSetter = (lg.d_2) castSetterValue;
            composer.r(false);
            composer.Z(833537345);
            boolean overlayChanged = composer.h(this.overlayState);
            Object overlayCallbackValue = composer.P();
            if (overlayChanged || overlayCallbackValue == empty) {
                // Rebuilt only when overlayState changes; dispatcher is captured but not checked,
                // so a different dispatcher alone keeps the older callback.
                overlayCallbackValue = new CallbackLambda(this.overlayState, 23, this.dispatcher);
                composer.k0(overlayCallbackValue);
            }
            lg.d_2 overlayCallback = (lg.d_2) overlayCallbackValue;
            composer.r(false);
            composer.Z(833542998);
            // h is used for overlayState, actions, tasks and flags and f for the rest; errorState,
            // loadingState, retryState, lastState, guideState, pendingState, modifier and
            // dispatcher are captured by RoundStartAction but not checked here.
            boolean roundChanged = composer.h(this.overlayState) | composer.h(this.actions)
                    | composer.f(this.trackState) | composer.f(this.subtitleState) | composer.f(this.audioTrackState)
                    | composer.f(this.mediaItem) | composer.f(this.seekState) | composer.f(this.bitrateState)
                    | composer.f(this.label) | composer.f(this.qualityState) | composer.f(this.focusState)
                    | composer.f(this.keyState) | composer.f(this.gestureState) | composer.f(this.layoutState)
                    | composer.f(this.sizeState) | composer.h(this.tasks) | composer.f(this.controlsState)
                    | composer.f(this.pipState) | composer.f(this.userState) | composer.h(this.flags);
            Object roundStartValue = composer.P();
            if (roundChanged || roundStartValue == empty) {
                roundStartValue = new RoundStartAction(this.overlayState, this.flags, this.dispatcher, this.actions,
                        this.label, this.tasks, this.trackState, this.subtitleState, this.audioTrackState,
                        this.mediaItem, this.seekState, this.bitrateState, this.qualityState, this.focusState,
                        this.keyState, this.gestureState, this.layoutState, this.errorState, this.sizeState,
                        this.loadingState, this.retryState, this.controlsState, this.pipState, this.lastState,
                        this.userState, this.guideState, this.pendingState, this.modifier);
                composer.k0(roundStartValue);
            }
            lg.g_2 roundStart = (lg.g_2) roundStartValue;
            composer.r(false);
            // Called last, after every slot has been read or rebuilt, so playerContent gets the
            // callbacks of this pass; the trailing 584 is passed unchanged.
            LiveTvScreenContentKt.playerContent(this.viewModel, this.repository, this.sessionStore, this.authState,
                    playbackFailed, hasRecording, stateSupplier, resumedCheck, playerAction, stateReset,
                    secondPlayerAction, castSetter, overlayCallback, roundStart, composer, 584);
        }
        // Both the skipping and the building path return vf.b0_2.a.
        return vf.b0_2.a;
    }
}
