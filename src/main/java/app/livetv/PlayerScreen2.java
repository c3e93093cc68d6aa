/*
 * Feeds the current playback state through a fixed sequence of six calls each time n runs without
 * taking the skip branch: CollectionUtils.loadChannelData, CollectionUtils.playbackStatusBar,
 * q0.o_2.i, CollectionUtils.playbackOverlay, HealthChecker.trackPlaybackState and q0.o_2.g. Before
 * each call, n reads values from the shared state holders and prepares the callback objects it
 * needs. Every callback follows one pattern. A composer.Z call opens it and change checks run on
 * some of the references the callback captures. The object from composer.P() is reused unless a
 * check is true or it equals q0.k_2.a, and composer.r(false) closes it. The callbacks are built
 * with the same holder objects n reads from, so both work on shared state.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;
import app.details.CallbackTask;
import app.home.UiDispatcher;
import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.model.Channel;
import com.zenvaria.tv.data.model.RadioChannelFilter;
import com.zenvaria.tv.data.repository.DispatchLambda2;
import java.util.LinkedHashMap;

/**
 * Each field is set once in the constructor. n reads holder values fresh on each run instead of
 * keeping copies of them.
 */
public final class PlayerScreen2 implements lg.f_2 {
    public final EnrichedChannel channel;
    public final String channelName;
    public final String streamUrl;
    public final TvViewModel viewModel;
    public final q0.u0_2 sourceGroupState;
    public final PlayerController playerController;
    public final q0.b1_2 sourceFailureState;
    public final wg.d1_2[] jobs;
    public final PlaybackContext playbackContext;
    public final vf.l_2[] holders;
    public final wg.d1_2[] extraJobs;
    /**
     * scope is captured only by PlaybackResetFunction and is one of the references whose change
     * causes that function to be rebuilt.
     */
    public final wg.a0_2 scope;
    public final q0.b1_2 labelState;
    public final StreamSelector streamSelector;
    public final q0.b1_2 visibilityState;
    public final q0.b1_2 lastInputState;
    public final q0.b1_2 hideJobState;
    /**
     * compact is passed straight to playbackOverlay and is never checked for change.
     */
    public final boolean compact;
    public final PlaybackPolicy playbackPolicy;
    /**
     * player, playerViewState and playerOptions go straight to HealthChecker.trackPlaybackState on
     * every run without any change check.
     */
    public final ExoPlayer player;
    public final PlayerViewState playerViewState;
    public final PlayerOptions playerOptions;
    public final androidx.lifecycle.x_2 lifecycleOwner;
    public final q0.b1_2 currentSubtitleState;
    public final q0.z0_2 positionState;
    public final q0.z0_2 durationState;
    public final q0.u0_2 snapshotState;
    public final q0.b1_2 descriptionState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 messageState;
    public final q0.b1_2 mutedState;
    public final q0.b1_2 playingState;
    public final q0.b1_2 bufferingState;
    public final q0.b1_2 errorActiveState;
    public final q0.y0_2 selectedIndexState;
    public final q0.y0_2 focusIndexState;
    public final q0.u0_2 statusState;
    public final q0.y0_2 trackIndexState;
    /**
     * trackMap is captured by UiDispatcher but is not part of its check. A different map alone
     * does not cause a new dispatcher to be built.
     */
    public final LinkedHashMap trackMap;
    /**
     * cacheMap is captured by CacheEvictor. That evictor is rebuilt only when the labelState check
     * reports a change.
     */
    public final LinkedHashMap cacheMap;

    /**
     * Stores every argument unchanged, with no validation. Arrays and maps are kept by reference
     * and shared with the callbacks built in n.
     */
    public PlayerScreen2(EnrichedChannel channel, String channelName, String streamUrl, TvViewModel viewModel,
            q0.u0_2 sourceGroupState, PlayerController playerController, q0.b1_2 sourceFailureState,
            wg.d1_2[] jobs, PlaybackContext playbackContext, vf.l_2[] holders, wg.d1_2[] extraJobs,
            wg.a0_2 scope, q0.b1_2 labelState, StreamSelector streamSelector, q0.b1_2 visibilityState,
            q0.b1_2 lastInputState, q0.b1_2 hideJobState, boolean compact, PlaybackPolicy playbackPolicy,
            ExoPlayer player, PlayerViewState playerViewState, PlayerOptions playerOptions,
            androidx.lifecycle.x_2 lifecycleOwner, q0.b1_2 currentSubtitleState, q0.z0_2 positionState,
            q0.z0_2 durationState, q0.u0_2 snapshotState, q0.b1_2 descriptionState, q0.b1_2 errorState,
            q0.b1_2 messageState, q0.b1_2 mutedState, q0.b1_2 playingState, q0.b1_2 bufferingState,
            q0.b1_2 errorActiveState, q0.y0_2 selectedIndexState, q0.y0_2 focusIndexState, q0.u0_2 statusState,
            q0.y0_2 trackIndexState, LinkedHashMap trackMap, LinkedHashMap cacheMap) {
        this.channel = channel;
        this.channelName = channelName;
        this.streamUrl = streamUrl;
        this.viewModel = viewModel;
        this.sourceGroupState = sourceGroupState;
        this.playerController = playerController;
        this.sourceFailureState = sourceFailureState;
        this.jobs = jobs;
        this.playbackContext = playbackContext;
        this.holders = holders;
        this.extraJobs = extraJobs;
        this.scope = scope;
        this.labelState = labelState;
        this.streamSelector = streamSelector;
        this.visibilityState = visibilityState;
        this.lastInputState = lastInputState;
        this.hideJobState = hideJobState;
        this.compact = compact;
        this.playbackPolicy = playbackPolicy;
        this.player = player;
        this.playerViewState = playerViewState;
        this.playerOptions = playerOptions;
        this.lifecycleOwner = lifecycleOwner;
        this.currentSubtitleState = currentSubtitleState;
        this.positionState = positionState;
        this.durationState = durationState;
        this.snapshotState = snapshotState;
        this.descriptionState = descriptionState;
        this.errorState = errorState;
        this.messageState = messageState;
        this.mutedState = mutedState;
        this.playingState = playingState;
        this.bufferingState = bufferingState;
        this.errorActiveState = errorActiveState;
        this.selectedIndexState = selectedIndexState;
        this.focusIndexState = focusIndexState;
        this.statusState = statusState;
        this.trackIndexState = trackIndexState;
        this.trackMap = trackMap;
        this.cacheMap = cacheMap;
    }

    @Override
    public final Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // Skip recomposition when nothing changed and the composer allows it
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // The values for loadChannelData are all read before the first Z/r section, and these
            // locals are what that call receives.
            long position = positionState.h();
            q0.u0_2 sourceGroupState = this.sourceGroupState;
            PlaybackSourceGroup sourceGroup = (PlaybackSourceGroup) sourceGroupState.getValue();
            q0.b1_2 sourceFailureState = this.sourceFailureState;
            LiveTvSourceFailure sourceFailure = (LiveTvSourceFailure) sourceFailureState.getValue();
            q0.z0_2 durationState = this.durationState;
            long duration = durationState.h();
            q0.r2_2 snapshotState = this.snapshotState;
            // The holder must contain a non-null ChannelSnapshot whose content is non-null,
            // otherwise hashCode throws. Only the int hash is passed on, so equal contents give
            // the same value.
            int snapshotHash = ((ChannelSnapshot) snapshotState.getValue()).content.hashCode();
            q0.b1_2 descriptionState = this.descriptionState;
            String description = (String) descriptionState.getValue();
            composer.Z(832553057);
            TvViewModel viewModel = this.viewModel;
            boolean viewModelChanged = composer.h(viewModel);
            Object viewModelJob = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            // WithContextJob is rebuilt only when the check on viewModel is true or nothing is
            // stored yet. Its second argument is null.
            if (viewModelChanged || viewModelJob == empty) {
                viewModelJob = new WithContextJob(viewModel, null);
                composer.k0(viewModelJob);
            }
            lg.f_2 viewModelEffect = (lg.f_2) viewModelJob;
            // io.sentry.f4.J receives the composer, false, a number and sourceGroupState. Its
            // boolean result is ORed with the channel check to decide whether a new
            // DispatchLambda2 is built.
            boolean sourceGroupChanged = io.sentry.f4.J(composer, false, 832563441, sourceGroupState);
            EnrichedChannel channel = this.channel;
            boolean dispatchChanged = sourceGroupChanged | composer.f(channel);
            Object dispatch = composer.P();
            if (dispatchChanged || dispatch == empty) {
                q0.b1_2 errorState = this.errorState;
                // errorState is captured but not checked. If only errorState changes, the earlier
                // lambda, with its old errorState, stays in use.
                dispatch = new DispatchLambda2(channel, sourceGroupState, errorState, 27);
                composer.k0(dispatch);
            }
            lg.d_2 onDispatch = (lg.d_2) dispatch;
            composer.r(false);
            String channelName = this.channelName;
            CollectionUtils.loadChannelData(position, sourceGroup, sourceFailure, this.channel, duration, channelName,
                    snapshotHash, streamUrl, description, viewModelEffect, onDispatch, composer, 0);
            // These values are read again instead of reusing the earlier locals. The status bar
            // therefore receives whatever the holders contain after loadChannelData has returned.
            PlaybackSourceGroup statusSourceGroup = (PlaybackSourceGroup) sourceGroupState.getValue();
            LiveTvSourceFailure statusSourceFailure = (LiveTvSourceFailure) sourceFailureState.getValue();
            q0.b1_2 labelState = this.labelState;
            String label = (String) labelState.getValue();
            long statusDuration = durationState.h();
            int statusSnapshotHash = ((ChannelSnapshot) snapshotState.getValue()).content.hashCode();
            String statusDescription = (String) descriptionState.getValue();
            composer.Z(832589077);
            PlayerController playerController = this.playerController;
            // messageState is captured by CallbackTask but is not checked, so the task keeps the
            // messageState from the run in which it was built.
            boolean callbackChanged = composer.h(playerController) | composer.f(sourceFailureState);
            Object callback = composer.P();
            q0.b1_2 messageState = this.messageState;
            if (callbackChanged || callback == empty) {
                callback = new CallbackTask((Object) playerController, (Object) sourceFailureState, (Object) messageState, 17);
                composer.k0(callback);
            }
            lg.a_2 onCallback = (lg.a_2) callback;
            composer.r(false);
            composer.Z(832599008);
            // The three flags are chained so that each includes the one before, and only the last
            // is tested. positionState, durationState and messageState are captured by
            // PlaybackResetFunction but are not checked.
            boolean resetChanged = composer.h(playerController) | composer.f(sourceFailureState) | composer.h(this.jobs);
            PlaybackContext playbackContext = this.playbackContext;
            boolean resetHoldersChanged = resetChanged | composer.h(playbackContext) | composer.h(this.holders)
                    | composer.h(this.extraJobs);
            wg.a0_2 scope = this.scope;
            boolean resetScopeChanged = resetHoldersChanged | composer.h(scope) | composer.f(labelState)
                    | composer.h(streamSelector);
            Object reset = composer.P();
            if (resetScopeChanged || reset == empty) {
                // This reads the fields directly rather than the locals, but they are the same
                // references.
                reset = new PlaybackResetFunction(this.playerController, this.sourceFailureState, messageState,
                        this.jobs, this.holders, this.streamSelector, playbackContext, this.positionState,
                        this.extraJobs, scope, labelState, this.durationState);
                composer.k0(reset);
            }
            lg.d_2 onReset = (lg.d_2) reset;
            composer.r(false);
            CollectionUtils.playbackStatusBar(statusSourceGroup, statusSourceFailure, label, statusDuration,
                    channelName, statusSnapshotHash, streamUrl, statusDescription, onCallback, onReset, composer, 0);
            q0.b1_2 visibilityState = this.visibilityState;
            Boolean visible = CollectionUtils.readBooleanState(visibilityState);
            composer.Z(832608126);
            boolean visibilityChanged = composer.f(visibilityState);
            q0.b1_2 lastInputState = this.lastInputState;
            boolean lastInputChanged = visibilityChanged | composer.f(lastInputState);
            q0.b1_2 hideJobState = this.hideJobState;
            boolean hideJobChanged = lastInputChanged | composer.f(hideJobState);
            Object visibilityEffect = composer.P();
            if (hideJobChanged || visibilityEffect == empty) {
                // TranslationHostState is rebuilt when any of its three holders reports a change.
                // The value read from visibilityState is passed with it to q0.o_2.i as the key.
                visibilityEffect = new TranslationHostState(visibilityState, lastInputState, hideJobState, null);
                composer.k0(visibilityEffect);
            }
            lg.f_2 onVisibility = (lg.f_2) visibilityEffect;
            composer.r(false);
            q0.o_2.i(visible, onVisibility, composer);
            // The cast unboxes, so mutedState must hold a non-null Boolean. The same applies to
            // playingState at the later unboxing read.
            boolean muted = (Boolean) mutedState.getValue();
            q0.b1_2 playingState = this.playingState;
            boolean playing = CollectionUtils.readPlayingState(playingState);
            q0.b1_2 bufferingState = this.bufferingState;
            boolean buffering = CollectionUtils.readBufferingState(bufferingState);
            Channel source;
            boolean radioWithoutError;
            // The && chain short-circuits. isRadioChannel is reached only with a non-null source,
            // and the error check runs only for radio channels. For example, a null channel gives
            // false, and a radio channel with an active error also gives false.
            if (channel != null && (source = channel.source) != null && RadioChannelFilter.INSTANCE.isRadioChannel(source)
                    && !CollectionUtils.isErrorActive(errorActiveState)) {
                radioWithoutError = true;
            } else {
                radioWithoutError = false;
            }
            String overlayLabel = (String) labelState.getValue();
            long overlayDuration = durationState.h();
            int selectedIndex = selectedIndexState.h();
            composer.Z(832632246);
            Object indexAction = composer.P();
            // No change check is made here, so IndexStateAction is built once and keeps the
            // focusIndexState it captured on its first build.
            if (indexAction == empty) {
                q0.y0_2 focusIndexState = this.focusIndexState;
                indexAction = new IndexStateAction(focusIndexState, 0);
                composer.k0(indexAction);
            }
            lg.a_2 onIndex = (lg.a_2) indexAction;
            composer.r(false);
            CollectionUtils.playbackOverlay(muted, playing, buffering, radioWithoutError, overlayLabel, overlayDuration,
                    selectedIndex, compact, onIndex, composer, 100663296);
            // playbackPolicy is dereferenced on every run, so it must be non-null.
            boolean policyEnabled = playbackPolicy.enabled;
            String status = (String) statusState.getValue();
            boolean playingValue = (Boolean) playingState.getValue();
            String message = (String) messageState.getValue();
            q0.y0_2 trackIndexState = this.trackIndexState;
            int trackIndex = trackIndexState.h();
            long trackDuration = durationState.h();
            q0.b1_2 currentSubtitleState = this.currentSubtitleState;
            String currentSubtitle = (String) currentSubtitleState.getValue();
            composer.Z(832651332);
            androidx.lifecycle.x_2 lifecycleOwner = this.lifecycleOwner;
            boolean ownerChanged = composer.h(lifecycleOwner);
            Object resumedCheck = composer.P();
            // LifecycleResumedCheck depends only on lifecycleOwner and is rebuilt when that check
            // is true.
            if (ownerChanged || resumedCheck == empty) {
                resumedCheck = new LifecycleResumedCheck(lifecycleOwner, 0);
                composer.k0(resumedCheck);
            }
            lg.a_2 onResumedCheck = (lg.a_2) resumedCheck;
            composer.r(false);
            composer.Z(832654694);
            boolean subtitleChanged = composer.f(currentSubtitleState);
            Object subtitleDispatcher = composer.P();
            // Only currentSubtitleState is checked. trackMap and trackIndexState keep the
            // references captured when the dispatcher was built.
            if (subtitleChanged || subtitleDispatcher == empty) {
                LinkedHashMap trackMap = this.trackMap;
                subtitleDispatcher = new UiDispatcher(trackMap, trackIndexState, currentSubtitleState, 4);
                composer.k0(subtitleDispatcher);
            }
            lg.f_2 onSubtitle = (lg.f_2) subtitleDispatcher;
            composer.r(false);
            PlayerOptions playerOptions = this.playerOptions;
            HealthChecker.trackPlaybackState(policyEnabled, status, playingValue, message, trackIndex, trackDuration,
                    currentSubtitle, player, playerViewState, playerOptions, onResumedCheck, onSubtitle, composer, 0);
            // These stay boxed because they are passed as key objects to q0.o_2.g rather than used
            // as primitives.
            Boolean playingKey = (Boolean) playingState.getValue();
            Boolean bufferingKey = (Boolean) bufferingState.getValue();
            String labelKey = (String) labelState.getValue();
            composer.Z(832673702);
            boolean labelChanged = composer.f(labelState);
            Object cacheEffect = composer.P();
            if (labelChanged || cacheEffect == empty) {
                LinkedHashMap cacheMap = this.cacheMap;
                q0.u0_2 statusState = this.statusState;
                // The evictor captures cacheMap, playingState, bufferingState, labelState and
                // statusState, but only the labelState check leads to a rebuild. Its last argument
                // is null.
                CacheEvictor cacheEvictor = new CacheEvictor(cacheMap, playingState, bufferingState, labelState, statusState, null);
                composer.k0(cacheEvictor);
                cacheEffect = cacheEvictor;
            }
            lg.f_2 onLabel = (lg.f_2) cacheEffect;
            composer.r(false);
            // This is the final stage. The playing, buffering and label values read just above are
            // passed with the evictor.
            q0.o_2.g(playingKey, bufferingKey, labelKey, onLabel, composer);
        }
        return vf.b0_2.a;
    }
}
