/*
 * Starts playback of one live channel when invoked. It reads the current video id and EPG program
 * from two state holders and builds helper callbacks from the captured states. It joins them, with
 * the channel and title, into a ChannelZapAction. A ChannelAdultFilter built from the excluded
 * keys, allowed keys and request headers decides the next step: the action runs at once, or it
 * goes to an AdultAccessRequester. The helpers are rebuilt on every call, so the video id and
 * program are read at call time rather than at construction.
 */
package app.livetv;

import app.details.CallbackTask;
import app.playback2.ChannelZapAction;
import com.zenvaria.tv.data.model.EpgProgram;
import com.zenvaria.tv.data.repository.DispatchingFunction2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Map;
import java.util.Set;

public final class PlaybackLauncher implements Function0 {
    /**
     * The channel being launched; it goes both to the adult filter and to ChannelZapAction.
     */
    public final EnrichedChannel source;
    public final String title;
    public final q0.b1_2 videoId;
    public final q0.b1_2 mediaType;
    /**
     * excludedKeys, allowedKeys and requestHeaders are used only to build the ChannelAdultFilter.
     */
    public final Set excludedKeys;
    public final Set allowedKeys;
    public final Map requestHeaders;
    /**
     * providerName, providerId and the cookie, token and session holders are used only by
     * AdultAccessRequester.
     */
    public final String providerName;
    public final String providerId;
    public final q0.b1_2 cookieState;
    public final q0.b1_2 tokenState;
    public final q0.b1_2 sessionState;
    /**
     * Used only to build StopLivePlaybackFunction.
     */
    public final lg.g_2[] sourceList;
    public final q0.b1_2 progressState;
    /**
     * settings, volumeState, retryCount, positionState and speedState together build the
     * PlayingNavigationRef.
     */
    public final Map settings;
    public final q0.b1_2 volumeState;
    public final int retryCount;
    public final q0.b1_2 positionState;
    public final q0.b1_2 speedState;
    public final q0.b1_2 captionState;
    public final q0.b1_2 audioState;
    /**
     * pageCursor and scrollCursor go, together with the mediaType holder, to StateResetter.
     */
    public final q0.z0_2 pageCursor;
    public final q0.y0_2 scrollCursor;
    /**
     * Used only to build the DispatchingFunction2 cache callback.
     */
    public final java.util.LinkedHashMap cacheMap;
    /**
     * groupId, formats and the holders from loadingState through playlistState feed
     * SettingsContentLambda. The videoId holder is slotted in between seekState and
     * fullscreenState.
     */
    public final String groupId;
    public final wg.d1_2[] formats;
    public final q0.u0_2 loadingState;
    public final q0.u0_2 errorState;
    public final q0.u0_2 statusState;
    public final q0.z0_2 pageState;
    public final q0.b1_2 subtitleState;
    public final q0.u0_2 durationState;
    public final q0.u0_2 bufferState;
    public final q0.u0_2 seekState;
    public final q0.b1_2 fullscreenState;
    public final q0.b1_2 mutedState;
    public final q0.b1_2 pausedState;
    public final q0.b1_2 lockState;
    public final q0.b1_2 orientationState;
    public final q0.b1_2 ratingState;
    public final q0.b1_2 favoriteState;
    public final q0.b1_2 watchedState;
    public final q0.b1_2 historyState;
    /**
     * Shared by SettingsContentLambda and ClickLambda, so both see the same holder.
     */
    public final q0.b1_2 playlistState;
    /**
     * nextState, pendingCount and lastErrorState feed the CallbackTask.
     */
    public final q0.b1_2 nextState;
    public final q0.u0_2 pendingCount;
    public final q0.b1_2 lastErrorState;

    /**
     * Stores every argument unchanged; no holder is read until invoke.
     */
    public PlaybackLauncher(
            EnrichedChannel source,
            String title,
            q0.b1_2 videoId,
            q0.b1_2 mediaType,
            Set excludedKeys,
            Set allowedKeys,
            Map requestHeaders,
            String providerName,
            String providerId,
            q0.b1_2 cookieState,
            q0.b1_2 tokenState,
            q0.b1_2 sessionState,
            lg.g_2[] sourceList,
            q0.b1_2 progressState,
            Map settings,
            q0.b1_2 volumeState,
            int retryCount,
            q0.b1_2 positionState,
            q0.b1_2 speedState,
            q0.b1_2 captionState,
            q0.b1_2 audioState,
            q0.z0_2 pageCursor,
            q0.y0_2 scrollCursor,
            java.util.LinkedHashMap cacheMap,
            String groupId,
            wg.d1_2[] formats,
            q0.u0_2 loadingState,
            q0.u0_2 errorState,
            q0.u0_2 statusState,
            q0.z0_2 pageState,
            q0.b1_2 subtitleState,
            q0.u0_2 durationState,
            q0.u0_2 bufferState,
            q0.u0_2 seekState,
            q0.b1_2 fullscreenState,
            q0.b1_2 mutedState,
            q0.b1_2 pausedState,
            q0.b1_2 lockState,
            q0.b1_2 orientationState,
            q0.b1_2 ratingState,
            q0.b1_2 favoriteState,
            q0.b1_2 watchedState,
            q0.b1_2 historyState,
            q0.b1_2 playlistState,
            q0.b1_2 nextState,
            q0.u0_2 pendingCount,
            q0.b1_2 lastErrorState) {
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
        // The video id is read once here and passed on as a plain String, so the zap action gets a
        // snapshot, while SettingsContentLambda receives the live holder.
        String videoIdValue = (String) this.videoId.getValue();
        // The mediaType holder is read as an EpgProgram; the holder itself is also handed to
        // StateResetter below.
        EpgProgram program = (EpgProgram) this.mediaType.getValue();
        // The last constructor argument is 0 here and for each other helper built with a trailing
        // 0 below.
        ChannelAdultFilter adultFilter = new ChannelAdultFilter(this.excludedKeys, this.allowedKeys, this.requestHeaders, 0);
        AdultAccessRequester accessRequester = new AdultAccessRequester(
                this.providerName,
                this.providerId,
                this.cookieState,
                this.tokenState,
                this.sessionState,
                0);
        StopLivePlaybackFunction stopFunction = new StopLivePlaybackFunction(this.sourceList, 0);
        // The three ValueSetter instances wrap different holders with the integers 11, 12 and 13.
        // Because they share a type, swapping any of them in the ChannelZapAction call would still
        // compile.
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
        StateResetter stateResetter = new StateResetter(this.mediaType, this.pageCursor, this.scrollCursor, 0);
        // Built with 15 and the cache map; its result becomes the cacheFunction argument of the
        // zap action.
        DispatchingFunction2 cacheFunction = new DispatchingFunction2(15, this.cacheMap);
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
        // CallbackTask receives the last three holders with 20 as its final argument.
        CallbackTask callbackTask = new CallbackTask(this.nextState, this.pendingCount, this.lastErrorState, 20);
        ClickLambda clickLambda = new ClickLambda(this.playlistState, 11);
        // Argument order is the source, the snapshot id, the program, the navigation ref, the
        // title, the caption setter, the audio setter, the cache function, the callback task, the
        // click lambda, the stop function, the settings content, the progress setter and the state
        // resetter.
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
            // The zap action is passed without being run, so the requester decides whether and
            // when it runs.
            accessRequester.invoke(zapAction);
        } else {
            // Channels that the filter does not flag are zapped directly within this call.
            zapAction.invoke();
        }
        // Unit is returned on both branches, so callers cannot tell which path was taken.
        return Unit.INSTANCE;
    }
}
