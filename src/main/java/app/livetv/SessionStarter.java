package app.livetv;

import app.discover.ConstantProvider;
import com.zenvaria.tv.data.repository.CacheEntryCheck;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts a playback session for mediaItem. It prepares timing from the current player state,
 * launches LiveTvRecoveryJob in scope, and publishes the new job in tracks[0].
 */
public final class SessionStarter implements kotlin.jvm.functions.Function0 {

    public final EnrichedChannel mediaItem;
    public final kotlinx.coroutines.Job[] tracks;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final PlaybackController2 client;
    public final androidx.compose.runtime.MutableState positionState;
    public final androidx.compose.runtime.MutableState durationState;
    public final androidx.compose.runtime.MutableState bufferState;
    public final androidx.compose.runtime.MutableLongState speedState;
    public final androidx.compose.runtime.MutableState volumeState;
    public final androidx.compose.runtime.MutableState muteState;
    public final List chapters;
    public final String label;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState audioState;
    public final androidx.compose.runtime.MutableState videoState;
    public final androidx.compose.runtime.MutableState qualityState;
    public final androidx.compose.runtime.MutableState captionState;
    public final androidx.compose.runtime.MutableState seekState;
    public final EnrichedChannel currentItem;
    public final Map headers;
    public final Map options;
    public final LinkedHashMap cacheMap;
    public final androidx.compose.runtime.MutableState resumeState;
    public final long[] offsets;
    public final androidx.compose.runtime.MutableLongState indexState;
    public final androidx.compose.runtime.MutableState repeatState;
    public final androidx.compose.runtime.MutableState shuffleState;
    public final androidx.compose.runtime.MutableState playState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final String token;
    public final kotlinx.coroutines.Job[] trackGroups;
    public final androidx.compose.runtime.MutableState bookmarkState;
    public final androidx.compose.runtime.MutableState startState;
    public final androidx.compose.runtime.MutableState endState;
    public final androidx.compose.runtime.MutableState lastState;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableState networkState;
    public final androidx.compose.runtime.MutableState bufferingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState timeoutState;
    public final androidx.compose.runtime.MutableState cancelState;
    public final androidx.compose.runtime.MutableState readyState;
    public final androidx.compose.runtime.MutableState loadState;
    public final androidx.compose.runtime.MutableState stallState;
    public final kotlin.jvm.functions.Function1 onReady;
    public final androidx.compose.runtime.MutableState ratingState;
    public final Map extras;
    public final int maxRetries;
    public final androidx.compose.runtime.MutableState dropState;
    public final androidx.compose.runtime.MutableState skipState;
    public final androidx.compose.runtime.MutableState jumpState;
    public final androidx.compose.runtime.MutableState seekTarget;
    public final androidx.compose.runtime.MutableState rewindState;
    public final androidx.compose.runtime.MutableLongState locationState;
    public final androidx.compose.runtime.MutableIntState fileState;
    public final int index;
    public final int count;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final List segments;
    public final int position;
    public final androidx.compose.runtime.MutableState cueState;
    public final androidx.compose.runtime.MutableIntState caption;
    public final androidx.compose.ui.focus.FocusRequester modifier;

    public SessionStarter(EnrichedChannel mediaItem, kotlinx.coroutines.Job[] tracks, kotlinx.coroutines.CoroutineScope scope, PlaybackController2 client, androidx.compose.runtime.MutableState positionState, androidx.compose.runtime.MutableState durationState, androidx.compose.runtime.MutableState bufferState, androidx.compose.runtime.MutableLongState speedState, androidx.compose.runtime.MutableState volumeState, androidx.compose.runtime.MutableState muteState, List chapters, String label, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState subtitleState, androidx.compose.runtime.MutableState audioState, androidx.compose.runtime.MutableState videoState, androidx.compose.runtime.MutableState qualityState, androidx.compose.runtime.MutableState captionState, androidx.compose.runtime.MutableState seekState, EnrichedChannel currentItem, Map headers, Map options, LinkedHashMap cacheMap, androidx.compose.runtime.MutableState resumeState, long[] offsets, androidx.compose.runtime.MutableLongState indexState, androidx.compose.runtime.MutableState repeatState, androidx.compose.runtime.MutableState shuffleState, androidx.compose.runtime.MutableState playState, kotlin.jvm.functions.Function3[] handlers, String token, kotlinx.coroutines.Job[] trackGroups, androidx.compose.runtime.MutableState bookmarkState, androidx.compose.runtime.MutableState startState, androidx.compose.runtime.MutableState endState, androidx.compose.runtime.MutableState lastState, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableState networkState, androidx.compose.runtime.MutableState bufferingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState timeoutState, androidx.compose.runtime.MutableState cancelState, androidx.compose.runtime.MutableState readyState, androidx.compose.runtime.MutableState loadState, androidx.compose.runtime.MutableState stallState, kotlin.jvm.functions.Function1 onReady, androidx.compose.runtime.MutableState ratingState, Map extras, int maxRetries, androidx.compose.runtime.MutableState dropState, androidx.compose.runtime.MutableState skipState, androidx.compose.runtime.MutableState jumpState, androidx.compose.runtime.MutableState seekTarget, androidx.compose.runtime.MutableState rewindState, androidx.compose.runtime.MutableLongState locationState, androidx.compose.runtime.MutableIntState fileState, int index, int count, kotlin.jvm.functions.Function1 onComplete, List segments, int position, androidx.compose.runtime.MutableState cueState, androidx.compose.runtime.MutableIntState caption, androidx.compose.ui.focus.FocusRequester modifier) {
        this.mediaItem = mediaItem;
        this.tracks = tracks;
        this.scope = scope;
        this.client = client;
        this.positionState = positionState;
        this.durationState = durationState;
        this.bufferState = bufferState;
        this.speedState = speedState;
        this.volumeState = volumeState;
        this.muteState = muteState;
        this.chapters = chapters;
        this.label = label;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.audioState = audioState;
        this.videoState = videoState;
        this.qualityState = qualityState;
        this.captionState = captionState;
        this.seekState = seekState;
        this.currentItem = currentItem;
        this.headers = headers;
        this.options = options;
        this.cacheMap = cacheMap;
        this.resumeState = resumeState;
        this.offsets = offsets;
        this.indexState = indexState;
        this.repeatState = repeatState;
        this.shuffleState = shuffleState;
        this.playState = playState;
        this.handlers = handlers;
        this.token = token;
        this.trackGroups = trackGroups;
        this.bookmarkState = bookmarkState;
        this.startState = startState;
        this.endState = endState;
        this.lastState = lastState;
        this.retryState = retryState;
        this.networkState = networkState;
        this.bufferingState = bufferingState;
        this.errorState = errorState;
        this.timeoutState = timeoutState;
        this.cancelState = cancelState;
        this.readyState = readyState;
        this.loadState = loadState;
        this.stallState = stallState;
        this.onReady = onReady;
        this.ratingState = ratingState;
        this.extras = extras;
        this.maxRetries = maxRetries;
        this.dropState = dropState;
        this.skipState = skipState;
        this.jumpState = jumpState;
        this.seekTarget = seekTarget;
        this.rewindState = rewindState;
        this.locationState = locationState;
        this.fileState = fileState;
        this.index = index;
        this.count = count;
        this.onComplete = onComplete;
        this.segments = segments;
        this.position = position;
        this.cueState = cueState;
        this.caption = caption;
        this.modifier = modifier;
    }

    /**
     * Returns as soon as the job is launched and does not wait for it. The steps run in a fixed
     * order: prepare, launch, attach the check, then publish the job.
     */
    @Override
    public final Object invoke() {
        PlaybackController2 client = this.client;
        androidx.compose.runtime.MutableState positionState = this.positionState;
        androidx.compose.runtime.MutableState volumeState = this.volumeState;
        androidx.compose.runtime.MutableState muteState = this.muteState;
        kotlinx.coroutines.Job[] tracks = this.tracks;
        androidx.compose.runtime.MutableState durationState = this.durationState;
        androidx.compose.runtime.MutableState bufferState = this.bufferState;
        androidx.compose.runtime.MutableLongState speedState = this.speedState;
        EnrichedChannel mediaItem = this.mediaItem;
        // The same tracks array later receives the new job. Because slot 0 is overwritten only at
        // the end, prepareSession still sees the slot's previous contents.
        kotlin.Pair times = CollectionUtils.prepareSession(tracks, client, positionState, durationState, bufferState, speedState, volumeState, muteState, mediaItem);
        // Both halves of the pair only need to be Numbers. Anything else throws ClassCastException
        // before a job is launched.
        long longValue = ((Number) times.getFirst()).longValue();
        // longValue goes to both the recovery job and CacheEntryCheck, while longValue2 goes only
        // to the job.
        long longValue2 = ((Number) times.getSecond()).longValue();
        androidx.compose.runtime.MutableState titleState = this.titleState;
        androidx.compose.runtime.MutableState subtitleState = this.subtitleState;
        androidx.compose.runtime.MutableState captionState = this.captionState;
        Map headers = this.headers;
        LinkedHashMap cacheMap = this.cacheMap;
        androidx.compose.runtime.MutableState resumeState = this.resumeState;
        long[] offsets = this.offsets;
        androidx.compose.runtime.MutableState shuffleState = this.shuffleState;
        androidx.compose.runtime.MutableState playState = this.playState;
        kotlin.jvm.functions.Function3[] handlers = this.handlers;
        androidx.compose.runtime.MutableState bookmarkState = this.bookmarkState;
        androidx.compose.runtime.MutableState startState = this.startState;
        androidx.compose.runtime.MutableState lastState = this.lastState;
        androidx.compose.runtime.MutableState retryState = this.retryState;
        androidx.compose.runtime.MutableState ratingState = this.ratingState;
        Map extras = this.extras;
        androidx.compose.runtime.MutableState jumpState = this.jumpState;
        androidx.compose.runtime.MutableState seekTarget = this.seekTarget;
        List segments = this.segments;
        androidx.compose.runtime.MutableIntState caption = this.caption;
        androidx.compose.ui.focus.FocusRequester modifier = this.modifier;
        List chapters = this.chapters;
        String label = this.label;
        androidx.compose.runtime.MutableState audioState = this.audioState;
        androidx.compose.runtime.MutableState videoState = this.videoState;
        androidx.compose.runtime.MutableState qualityState = this.qualityState;
        androidx.compose.runtime.MutableState seekState = this.seekState;
        EnrichedChannel currentItem = this.currentItem;
        Map options = this.options;
        androidx.compose.runtime.MutableLongState indexState = this.indexState;
        androidx.compose.runtime.MutableState repeatState = this.repeatState;
        String token = this.token;
        kotlinx.coroutines.Job[] trackGroups = this.trackGroups;
        androidx.compose.runtime.MutableState endState = this.endState;
        androidx.compose.runtime.MutableState networkState = this.networkState;
        androidx.compose.runtime.MutableState bufferingState = this.bufferingState;
        androidx.compose.runtime.MutableState errorState = this.errorState;
        androidx.compose.runtime.MutableState timeoutState = this.timeoutState;
        androidx.compose.runtime.MutableState cancelState = this.cancelState;
        androidx.compose.runtime.MutableState readyState = this.readyState;
        androidx.compose.runtime.MutableState loadState = this.loadState;
        androidx.compose.runtime.MutableState stallState = this.stallState;
        kotlin.jvm.functions.Function1 onReady = this.onReady;
        int maxRetries = this.maxRetries;
        androidx.compose.runtime.MutableState dropState = this.dropState;
        androidx.compose.runtime.MutableState skipState = this.skipState;
        androidx.compose.runtime.MutableState rewindState = this.rewindState;
        androidx.compose.runtime.MutableLongState locationState = this.locationState;
        androidx.compose.runtime.MutableIntState fileState = this.fileState;
        int index = this.index;
        int count = this.count;
        kotlin.jvm.functions.Function1 onComplete = this.onComplete;
        int position = this.position;
        androidx.compose.runtime.MutableState cueState = this.cueState;
        // The arguments are positional, and many share the type androidx.compose.runtime.MutableState or androidx.compose.runtime.MutableState. Swapping two
        // of them still compiles but wires the wrong state into the job. Their order differs from
        // the field order, so match against the LiveTvRecoveryJob constructor.
        LiveTvRecoveryJob recoveryJob = new LiveTvRecoveryJob(client, longValue, mediaItem, chapters, label, longValue2, titleState, subtitleState, audioState, videoState, qualityState, captionState, volumeState, seekState, muteState, currentItem, headers, options, cacheMap, resumeState, offsets, indexState, repeatState, shuffleState, playState, handlers, token, trackGroups, positionState, durationState, bufferState, speedState, bookmarkState, startState, endState, lastState, retryState, networkState, bufferingState, errorState, timeoutState, cancelState, readyState, loadState, stallState, onReady, ratingState, extras, maxRetries, dropState, skipState, jumpState, seekTarget, rewindState, locationState, fileState, index, count, onComplete, segments, position, cueState, caption, modifier, null);
        // The launched job is kept so the check can be attached and the job stored below.
        kotlinx.coroutines.Job job = kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, recoveryJob);
        // Built from the same prepareSession result as the job, with a ConstantProvider of 10 and
        // the same client.
        job.invokeOnCompletion(new CacheEntryCheck(longValue, new ConstantProvider(10), this.client));
        // Written last. If tracks is empty, this throws ArrayIndexOutOfBoundsException after the
        // job has already started. Any earlier job in slot 0 is overwritten here without being
        // cancelled.
        this.tracks[0] = job;
        return kotlin.Unit.INSTANCE;
    }
}
