package app.livetv;

import app.details.CallbackTask;
import app.playback2.ChannelZapAction;
import com.zenvaria.tv.data.model.EpgProgram;
import com.zenvaria.tv.data.repository.DispatchingFunction2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Map;
import java.util.Set;

/**
 * Builds a ChannelZapAction from captured state and runs it. Each call creates fresh helper
 * objects, so no helper is shared between two invocations.
 */
public final class PlaybackLauncher implements Function0 {
    public final EnrichedChannel source;
    public final String title;
    public final androidx.compose.runtime.MutableState videoId;
    public final androidx.compose.runtime.MutableState mediaType;
    public final Set excludedKeys;
    public final Set allowedKeys;
    public final Map requestHeaders;
    public final String providerName;
    public final String providerId;
    public final androidx.compose.runtime.MutableState cookieState;
    public final androidx.compose.runtime.MutableState tokenState;
    public final androidx.compose.runtime.MutableState sessionState;
    public final kotlin.jvm.functions.Function3[] sourceList;
    public final androidx.compose.runtime.MutableState progressState;
    public final Map settings;
    public final androidx.compose.runtime.MutableState volumeState;
    public final int retryCount;
    public final androidx.compose.runtime.MutableState positionState;
    public final androidx.compose.runtime.MutableState speedState;
    public final androidx.compose.runtime.MutableState captionState;
    public final androidx.compose.runtime.MutableState audioState;
    public final androidx.compose.runtime.MutableLongState pageCursor;
    public final androidx.compose.runtime.MutableIntState scrollCursor;
    public final java.util.LinkedHashMap cacheMap;
    public final String groupId;
    public final kotlinx.coroutines.Job[] formats;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState statusState;
    public final androidx.compose.runtime.MutableLongState pageState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState durationState;
    public final androidx.compose.runtime.MutableState bufferState;
    public final androidx.compose.runtime.MutableState seekState;
    public final androidx.compose.runtime.MutableState fullscreenState;
    public final androidx.compose.runtime.MutableState mutedState;
    public final androidx.compose.runtime.MutableState pausedState;
    public final androidx.compose.runtime.MutableState lockState;
    public final androidx.compose.runtime.MutableState orientationState;
    public final androidx.compose.runtime.MutableState ratingState;
    public final androidx.compose.runtime.MutableState favoriteState;
    public final androidx.compose.runtime.MutableState watchedState;
    public final androidx.compose.runtime.MutableState historyState;
    public final androidx.compose.runtime.MutableState playlistState;
    public final androidx.compose.runtime.MutableState nextState;
    public final androidx.compose.runtime.MutableState pendingCount;
    public final androidx.compose.runtime.MutableState lastErrorState;

    public PlaybackLauncher(
            EnrichedChannel source,
            String title,
            androidx.compose.runtime.MutableState videoId,
            androidx.compose.runtime.MutableState mediaType,
            Set excludedKeys,
            Set allowedKeys,
            Map requestHeaders,
            String providerName,
            String providerId,
            androidx.compose.runtime.MutableState cookieState,
            androidx.compose.runtime.MutableState tokenState,
            androidx.compose.runtime.MutableState sessionState,
            kotlin.jvm.functions.Function3[] sourceList,
            androidx.compose.runtime.MutableState progressState,
            Map settings,
            androidx.compose.runtime.MutableState volumeState,
            int retryCount,
            androidx.compose.runtime.MutableState positionState,
            androidx.compose.runtime.MutableState speedState,
            androidx.compose.runtime.MutableState captionState,
            androidx.compose.runtime.MutableState audioState,
            androidx.compose.runtime.MutableLongState pageCursor,
            androidx.compose.runtime.MutableIntState scrollCursor,
            java.util.LinkedHashMap cacheMap,
            String groupId,
            kotlinx.coroutines.Job[] formats,
            androidx.compose.runtime.MutableState loadingState,
            androidx.compose.runtime.MutableState errorState,
            androidx.compose.runtime.MutableState statusState,
            androidx.compose.runtime.MutableLongState pageState,
            androidx.compose.runtime.MutableState subtitleState,
            androidx.compose.runtime.MutableState durationState,
            androidx.compose.runtime.MutableState bufferState,
            androidx.compose.runtime.MutableState seekState,
            androidx.compose.runtime.MutableState fullscreenState,
            androidx.compose.runtime.MutableState mutedState,
            androidx.compose.runtime.MutableState pausedState,
            androidx.compose.runtime.MutableState lockState,
            androidx.compose.runtime.MutableState orientationState,
            androidx.compose.runtime.MutableState ratingState,
            androidx.compose.runtime.MutableState favoriteState,
            androidx.compose.runtime.MutableState watchedState,
            androidx.compose.runtime.MutableState historyState,
            androidx.compose.runtime.MutableState playlistState,
            androidx.compose.runtime.MutableState nextState,
            androidx.compose.runtime.MutableState pendingCount,
            androidx.compose.runtime.MutableState lastErrorState) {
        this.source = source;
        this.title = title;
        this.videoId = videoId;
        this.mediaType = mediaType;
        this.excludedKeys = excludedKeys;
        this.allowedKeys = allowedKeys;
        this.requestHeaders = requestHeaders;
        this.providerName = providerName;
        this.providerId = providerId;
        this.cookieState = cookieState;
        this.tokenState = tokenState;
        this.sessionState = sessionState;
        this.sourceList = sourceList;
        this.progressState = progressState;
        this.settings = settings;
        this.volumeState = volumeState;
        this.retryCount = retryCount;
        this.positionState = positionState;
        this.speedState = speedState;
        this.captionState = captionState;
        this.audioState = audioState;
        this.pageCursor = pageCursor;
        this.scrollCursor = scrollCursor;
        this.cacheMap = cacheMap;
        this.groupId = groupId;
        this.formats = formats;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.statusState = statusState;
        this.pageState = pageState;
        this.subtitleState = subtitleState;
        this.durationState = durationState;
        this.bufferState = bufferState;
        this.seekState = seekState;
        this.fullscreenState = fullscreenState;
        this.mutedState = mutedState;
        this.pausedState = pausedState;
        this.lockState = lockState;
        this.orientationState = orientationState;
        this.ratingState = ratingState;
        this.favoriteState = favoriteState;
        this.watchedState = watchedState;
        this.historyState = historyState;
        this.playlistState = playlistState;
        this.nextState = nextState;
        this.pendingCount = pendingCount;
        this.lastErrorState = lastErrorState;
    }

    @Override
    public final Object invoke() {
        // Both values are read when the action runs, not when it is constructed, so the zap uses
        // the video id and program current at that moment.
        String videoIdValue = (String) this.videoId.getValue();
        EpgProgram program = (EpgProgram) this.mediaType.getValue();
        // The filter is applied to this.source below; a true result routes the zap through the
        // access requester instead of running it directly.
        ChannelAdultFilter adultFilter = new ChannelAdultFilter(this.excludedKeys, this.allowedKeys, this.requestHeaders, 0);
        AdultAccessRequester accessRequester = new AdultAccessRequester(
                this.providerName,
                this.providerId,
                this.cookieState,
                this.tokenState,
                this.sessionState,
                0);
        // Handed to ChannelZapAction so the zap can stop playback of the current source list.
        StopLivePlaybackFunction stopFunction = new StopLivePlaybackFunction(this.sourceList, 0);
        ValueSetter progressSetter = new ValueSetter(this.progressState, 11);
        PlayingNavigationRef navigationRef = new PlayingNavigationRef(
                this.settings,
                this.volumeState,
                this.retryCount,
                this.positionState,
                this.speedState,
                0);
        ValueSetter captionSetter = new ValueSetter(this.captionState, 12);
        ValueSetter audioSetter = new ValueSetter(this.audioState, 13);
        // Receives the mediaType state holder itself rather than the program read above, so it
        // works on the live state.
        StateResetter stateResetter = new StateResetter(this.mediaType, this.pageCursor, this.scrollCursor, 0);
        DispatchingFunction2 cacheFunction = new DispatchingFunction2(15, this.cacheMap);
        // Gets the videoId state holder rather than videoIdValue, so it sees later changes to the
        // id.
        SettingsContentLambda settingsContent = new SettingsContentLambda(
                this.groupId,
                this.formats,
                this.loadingState,
                this.errorState,
                this.statusState,
                this.pageState,
                this.subtitleState,
                this.durationState,
                this.bufferState,
                this.seekState,
                this.videoId,
                this.fullscreenState,
                this.mutedState,
                this.pausedState,
                this.lockState,
                this.orientationState,
                this.ratingState,
                this.favoriteState,
                this.watchedState,
                this.historyState,
                this.playlistState,
                0);
        CallbackTask callbackTask = new CallbackTask(this.nextState, this.pendingCount, this.lastErrorState, 20);
        ClickLambda clickLambda = new ClickLambda(this.playlistState, 11);
        // Arguments are positional, and captionSetter, audioSetter and progressSetter share one
        // type; swapping them still compiles but wires each setter to the wrong state.
        ChannelZapAction zapAction = new ChannelZapAction(
                this.source,
                videoIdValue,
                program,
                navigationRef,
                this.title,
                captionSetter,
                audioSetter,
                cacheFunction,
                callbackTask,
                clickLambda,
                stopFunction,
                settingsContent,
                progressSetter,
                stateResetter);
        // Adult channels need access to be granted before zapping
        if ((Boolean) adultFilter.invoke(this.source)) {
            // The zap is handed to the requester instead of being run here; whether and when it
            // runs is up to the requester.
            accessRequester.invoke(zapAction);
        } else {
            // Channels the filter does not flag zap immediately.
            zapAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
