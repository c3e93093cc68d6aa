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
 * Called through invoke with a composer and a change mask. The constructor only stores what it is
 * given. invoke passes those values on to loadChannelData, playbackStatusBar, playbackOverlay and
 * trackPlaybackState.
 */
public final class PlayerScreen2 implements kotlin.jvm.functions.Function2 {
    public final EnrichedChannel channel;
    public final String channelName;
    public final String streamUrl;
    public final TvViewModel viewModel;
    public final androidx.compose.runtime.MutableState sourceGroupState;
    public final PlayerController playerController;
    public final androidx.compose.runtime.MutableState sourceFailureState;
    public final kotlinx.coroutines.Job[] jobs;
    public final PlaybackContext playbackContext;
    public final kotlin.Pair[] holders;
    public final kotlinx.coroutines.Job[] extraJobs;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState labelState;
    public final StreamSelector streamSelector;
    public final androidx.compose.runtime.MutableState visibilityState;
    public final androidx.compose.runtime.MutableState lastInputState;
    public final androidx.compose.runtime.MutableState hideJobState;
    public final boolean compact;
    public final PlaybackPolicy playbackPolicy;
    public final ExoPlayer player;
    public final PlayerViewState playerViewState;
    public final PlayerOptions playerOptions;
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final androidx.compose.runtime.MutableState currentSubtitleState;
    public final androidx.compose.runtime.MutableLongState positionState;
    public final androidx.compose.runtime.MutableLongState durationState;
    public final androidx.compose.runtime.MutableState snapshotState;
    public final androidx.compose.runtime.MutableState descriptionState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState messageState;
    public final androidx.compose.runtime.MutableState mutedState;
    public final androidx.compose.runtime.MutableState playingState;
    public final androidx.compose.runtime.MutableState bufferingState;
    public final androidx.compose.runtime.MutableState errorActiveState;
    public final androidx.compose.runtime.MutableIntState selectedIndexState;
    public final androidx.compose.runtime.MutableIntState focusIndexState;
    public final androidx.compose.runtime.MutableState statusState;
    public final androidx.compose.runtime.MutableIntState trackIndexState;
    public final LinkedHashMap trackMap;
    public final LinkedHashMap cacheMap;

    public PlayerScreen2(EnrichedChannel channel, String channelName, String streamUrl, TvViewModel viewModel,
            androidx.compose.runtime.MutableState sourceGroupState, PlayerController playerController, androidx.compose.runtime.MutableState sourceFailureState,
            kotlinx.coroutines.Job[] jobs, PlaybackContext playbackContext, kotlin.Pair[] holders, kotlinx.coroutines.Job[] extraJobs,
            kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState labelState, StreamSelector streamSelector, androidx.compose.runtime.MutableState visibilityState,
            androidx.compose.runtime.MutableState lastInputState, androidx.compose.runtime.MutableState hideJobState, boolean compact, PlaybackPolicy playbackPolicy,
            ExoPlayer player, PlayerViewState playerViewState, PlayerOptions playerOptions,
            androidx.lifecycle.LifecycleOwner lifecycleOwner, androidx.compose.runtime.MutableState currentSubtitleState, androidx.compose.runtime.MutableLongState positionState,
            androidx.compose.runtime.MutableLongState durationState, androidx.compose.runtime.MutableState snapshotState, androidx.compose.runtime.MutableState descriptionState, androidx.compose.runtime.MutableState errorState,
            androidx.compose.runtime.MutableState messageState, androidx.compose.runtime.MutableState mutedState, androidx.compose.runtime.MutableState playingState, androidx.compose.runtime.MutableState bufferingState,
            androidx.compose.runtime.MutableState errorActiveState, androidx.compose.runtime.MutableIntState selectedIndexState, androidx.compose.runtime.MutableIntState focusIndexState, androidx.compose.runtime.MutableState statusState,
            androidx.compose.runtime.MutableIntState trackIndexState, LinkedHashMap trackMap, LinkedHashMap cacheMap) {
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
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only the low two bits of changedArg are tested. A value of 6 (binary 110) masks to 2 and
        // may take the skip branch; a value of 7 masks to 3 and always runs the body.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Skip recomposition when nothing changed and the composer allows it
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Position, source group, failure, duration, snapshot hash and description are read
            // once here, and only loadChannelData uses them.
            long position = positionState.getLongValue();
            androidx.compose.runtime.MutableState sourceGroupState = this.sourceGroupState;
            PlaybackSourceGroup sourceGroup = (PlaybackSourceGroup) sourceGroupState.getValue();
            androidx.compose.runtime.MutableState sourceFailureState = this.sourceFailureState;
            LiveTvSourceFailure sourceFailure = (LiveTvSourceFailure) sourceFailureState.getValue();
            androidx.compose.runtime.MutableLongState durationState = this.durationState;
            long duration = durationState.getLongValue();
            androidx.compose.runtime.State snapshotState = this.snapshotState;
            // Only the hash of the snapshot's content is passed on, so snapshots with equal
            // content give the same int. A null snapshot or null content throws here.
            int snapshotHash = ((ChannelSnapshot) snapshotState.getValue()).content.hashCode();
            androidx.compose.runtime.MutableState descriptionState = this.descriptionState;
            String description = (String) descriptionState.getValue();
            // Each composer.startReplaceGroup call below is closed by composer.endReplaceGroup() before the next one opens.
            // Keep them paired when adding or moving a block.
            composer.startReplaceGroup(832553057);
            TvViewModel viewModel = this.viewModel;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object viewModelJob = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // The stored object is reused unless viewModel differs or composer.rememberedValue() returned the
            // androidx.compose.runtime.Composer.Companion.getEmpty() marker. Every block below follows the same rebuild-or-reuse rule, each with
            // its own checked inputs.
            if (viewModelChanged || viewModelJob == empty) {
                viewModelJob = new WithContextJob(viewModel, null);
                composer.updateRememberedValue(viewModelJob);
            }
            kotlin.jvm.functions.Function2 viewModelEffect = (kotlin.jvm.functions.Function2) viewModelJob;
            composer.endReplaceGroup(); composer.startReplaceGroup(832563441); boolean sourceGroupChanged = composer.changed(sourceGroupState);
            EnrichedChannel channel = this.channel;
            // Plain | rather than || keeps every composer check running on every pass, even after
            // an earlier one is already true.
            boolean dispatchChanged = sourceGroupChanged | composer.changed(channel);
            Object dispatch = composer.rememberedValue();
            if (dispatchChanged || dispatch == empty) {
                // errorState is not among the checked inputs. A stored DispatchLambda2 keeps the
                // errorState it was built with until the source group or channel changes.
                androidx.compose.runtime.MutableState errorState = this.errorState;
                dispatch = new DispatchLambda2(channel, sourceGroupState, errorState, 27);
                composer.updateRememberedValue(dispatch);
            }
            kotlin.jvm.functions.Function1 onDispatch = (kotlin.jvm.functions.Function1) dispatch;
            composer.endReplaceGroup();
            String channelName = this.channelName;
            CollectionUtils.loadChannelData(position, sourceGroup, sourceFailure, this.channel, duration, channelName,
                    snapshotHash, streamUrl, description, viewModelEffect, onDispatch, composer, 0);
            // The status bar gets its own reads of these states, plus labelState, instead of the
            // locals read for loadChannelData.
            PlaybackSourceGroup statusSourceGroup = (PlaybackSourceGroup) sourceGroupState.getValue();
            LiveTvSourceFailure statusSourceFailure = (LiveTvSourceFailure) sourceFailureState.getValue();
            androidx.compose.runtime.MutableState labelState = this.labelState;
            String label = (String) labelState.getValue();
            long statusDuration = durationState.getLongValue();
            int statusSnapshotHash = ((ChannelSnapshot) snapshotState.getValue()).content.hashCode();
            String statusDescription = (String) descriptionState.getValue();
            composer.startReplaceGroup(832589077);
            PlayerController playerController = this.playerController;
            // messageState is captured by the CallbackTask but not checked. It stays as it was at
            // the first build until playerController or sourceFailureState changes.
            boolean callbackChanged = composer.changedInstance(playerController) | composer.changed(sourceFailureState);
            Object callback = composer.rememberedValue();
            androidx.compose.runtime.MutableState messageState = this.messageState;
            if (callbackChanged || callback == empty) {
                callback = new CallbackTask((Object) playerController, (Object) sourceFailureState, (Object) messageState, 17);
                composer.updateRememberedValue(callback);
            }
            kotlin.jvm.functions.Function0 onCallback = (kotlin.jvm.functions.Function0) callback;
            composer.endReplaceGroup();
            composer.startReplaceGroup(832599008);
            // The reset object is rebuilt when any of nine inputs changes: controller, failure
            // state, jobs, context, holders, extra jobs, scope, label state and selector.
            // positionState, durationState and messageState are passed in but not checked.
            boolean resetChanged = composer.changedInstance(playerController) | composer.changed(sourceFailureState) | composer.changedInstance(this.jobs);
            PlaybackContext playbackContext = this.playbackContext;
            boolean resetHoldersChanged = resetChanged | composer.changedInstance(playbackContext) | composer.changedInstance(this.holders)
                    | composer.changedInstance(this.extraJobs);
            kotlinx.coroutines.CoroutineScope scope = this.scope;
            boolean resetScopeChanged = resetHoldersChanged | composer.changedInstance(scope) | composer.changed(labelState)
                    | composer.changedInstance(streamSelector);
            Object reset = composer.rememberedValue();
            if (resetScopeChanged || reset == empty) {
                // The argument order must match PlaybackResetFunction's constructor. Several of
                // these share the androidx.compose.runtime.MutableState type, so swapping two of them would still compile.
                reset = new PlaybackResetFunction(this.playerController, this.sourceFailureState, messageState,
                        this.jobs, this.holders, this.streamSelector, playbackContext, this.positionState,
                        this.extraJobs, scope, labelState, this.durationState);
                composer.updateRememberedValue(reset);
            }
            kotlin.jvm.functions.Function1 onReset = (kotlin.jvm.functions.Function1) reset;
            composer.endReplaceGroup();
            CollectionUtils.playbackStatusBar(statusSourceGroup, statusSourceFailure, label, statusDuration,
                    channelName, statusSnapshotHash, streamUrl, statusDescription, onCallback, onReset, composer, 0);
            androidx.compose.runtime.MutableState visibilityState = this.visibilityState;
            // The visibility value goes to androidx.compose.runtime.EffectsKt.LaunchedEffect together with a TranslationHostState. That
            // object is rebuilt only when the visibility, last-input or hide-job state differs.
            Boolean visible = ((Boolean) visibilityState.getValue());
            composer.startReplaceGroup(832608126);
            boolean visibilityChanged = composer.changed(visibilityState);
            androidx.compose.runtime.MutableState lastInputState = this.lastInputState;
            boolean lastInputChanged = visibilityChanged | composer.changed(lastInputState);
            androidx.compose.runtime.MutableState hideJobState = this.hideJobState;
            boolean hideJobChanged = lastInputChanged | composer.changed(hideJobState);
            Object visibilityEffect = composer.rememberedValue();
            if (hideJobChanged || visibilityEffect == empty) {
                visibilityEffect = new TranslationHostState(visibilityState, lastInputState, hideJobState, null);
                composer.updateRememberedValue(visibilityEffect);
            }
            kotlin.jvm.functions.Function2 onVisibility = (kotlin.jvm.functions.Function2) visibilityEffect;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(visible, onVisibility, composer, 0);
            boolean muted = (Boolean) mutedState.getValue();
            androidx.compose.runtime.MutableState playingState = this.playingState;
            boolean playing = ((Boolean) playingState.getValue());
            androidx.compose.runtime.MutableState bufferingState = this.bufferingState;
            boolean buffering = ((Boolean) bufferingState.getValue());
            Channel source;
            boolean radioWithoutError;
            // The order of these tests matters: channel and channel.source are checked for null
            // before isRadioChannel is called. The flag is true only for a radio source while no
            // error is active.
            if (channel != null && (source = channel.source) != null && RadioChannelFilter.INSTANCE.isRadioChannel(source)
                    && !((Boolean) errorActiveState.getValue())) {
                radioWithoutError = true;
            } else {
                radioWithoutError = false;
            }
            String overlayLabel = (String) labelState.getValue();
            long overlayDuration = durationState.getLongValue();
            int selectedIndex = selectedIndexState.getIntValue();
            composer.startReplaceGroup(832632246);
            Object indexAction = composer.rememberedValue();
            // This object is built once and never rebuilt, since only the androidx.compose.runtime.Composer.Companion.getEmpty() marker is
            // tested, so it keeps the first focusIndexState it sees. It acts on focusIndexState,
            // while the overlay is given selectedIndexState's value.
            if (indexAction == empty) {
                androidx.compose.runtime.MutableIntState focusIndexState = this.focusIndexState;
                indexAction = new IndexStateAction(focusIndexState, 0);
                composer.updateRememberedValue(indexAction);
            }
            kotlin.jvm.functions.Function0 onIndex = (kotlin.jvm.functions.Function0) indexAction;
            composer.endReplaceGroup();
            CollectionUtils.playbackOverlay(muted, playing, buffering, radioWithoutError, overlayLabel, overlayDuration,
                    selectedIndex, compact, onIndex, composer, 100663296);
            boolean policyEnabled = playbackPolicy.enabled;
            String status = (String) statusState.getValue();
            boolean playingValue = (Boolean) playingState.getValue();
            String message = (String) messageState.getValue();
            androidx.compose.runtime.MutableIntState trackIndexState = this.trackIndexState;
            int trackIndex = trackIndexState.getIntValue();
            long trackDuration = durationState.getLongValue();
            androidx.compose.runtime.MutableState currentSubtitleState = this.currentSubtitleState;
            String currentSubtitle = (String) currentSubtitleState.getValue();
            composer.startReplaceGroup(832651332);
            androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            boolean ownerChanged = composer.changedInstance(lifecycleOwner);
            Object resumedCheck = composer.rememberedValue();
            if (ownerChanged || resumedCheck == empty) {
                resumedCheck = new LifecycleResumedCheck(lifecycleOwner, 0);
                composer.updateRememberedValue(resumedCheck);
            }
            kotlin.jvm.functions.Function0 onResumedCheck = (kotlin.jvm.functions.Function0) resumedCheck;
            composer.endReplaceGroup();
            composer.startReplaceGroup(832654694);
            boolean subtitleChanged = composer.changed(currentSubtitleState);
            Object subtitleDispatcher = composer.rememberedValue();
            // Only currentSubtitleState is checked, so trackMap and trackIndexState stay as they
            // were at the first build.
            if (subtitleChanged || subtitleDispatcher == empty) {
                LinkedHashMap trackMap = this.trackMap;
                subtitleDispatcher = new UiDispatcher(trackMap, trackIndexState, currentSubtitleState, 4);
                composer.updateRememberedValue(subtitleDispatcher);
            }
            kotlin.jvm.functions.Function2 onSubtitle = (kotlin.jvm.functions.Function2) subtitleDispatcher;
            composer.endReplaceGroup();
            PlayerOptions playerOptions = this.playerOptions;
            HealthChecker.trackPlaybackState(policyEnabled, status, playingValue, message, trackIndex, trackDuration,
                    currentSubtitle, player, playerViewState, playerOptions, onResumedCheck, onSubtitle, composer, 0);
            // These three values go to androidx.compose.runtime.EffectsKt.LaunchedEffect with the CacheEvictor. The evictor is rebuilt only
            // when labelState differs, and it keeps the cacheMap, playing, buffering and status
            // states from that build.
            Boolean playingKey = (Boolean) playingState.getValue();
            Boolean bufferingKey = (Boolean) bufferingState.getValue();
            String labelKey = (String) labelState.getValue();
            composer.startReplaceGroup(832673702);
            boolean labelChanged = composer.changed(labelState);
            Object cacheEffect = composer.rememberedValue();
            if (labelChanged || cacheEffect == empty) {
                LinkedHashMap cacheMap = this.cacheMap;
                androidx.compose.runtime.MutableState statusState = this.statusState;
                CacheEvictor cacheEvictor = new CacheEvictor(cacheMap, playingState, bufferingState, labelState, statusState, null);
                composer.updateRememberedValue(cacheEvictor);
                cacheEffect = cacheEvictor;
            }
            kotlin.jvm.functions.Function2 onLabel = (kotlin.jvm.functions.Function2) cacheEffect;
            composer.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(playingKey, bufferingKey, labelKey, onLabel, composer, 0);
        }
        // Both branches return kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
