/*
 * Starts a playback session when its no-argument d() is invoked. It hands nine captured values to
 * CollectionUtils.prepareSession and reads two long results from the returned value. It then
 * builds a LiveTvRecoveryJob from those longs plus every captured field except tracks and scope.
 * The job goes to wg.b0_2.w with the scope, a CacheEntryCheck built from the first long is
 * attached to the returned handle, and the handle is written to slot 0 of the shared tracks array.
 * All inputs are final fields set by the constructor, and no work happens until d() runs.
 */
package app.livetv;

import app.discover.ConstantProvider;
import com.zenvaria.tv.data.repository.CacheEntryCheck;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SessionStarter implements lg.a_2 {

    /**
     * This channel goes to both prepareSession and the recovery job; currentItem below is a
     * separate channel that only the job receives.
     */
    public final EnrichedChannel mediaItem;
    /**
     * Shared array. prepareSession reads it, and d() then replaces element 0 with the new job
     * handle, so the array must have at least one element or that store throws.
     */
    public final wg.d1_2[] tracks;
    /**
     * Used only as the first argument to wg.b0_2.w; it is not passed to the job.
     */
    public final wg.a0_2 scope;
    /**
     * Passed to prepareSession, to the recovery job and to the CacheEntryCheck, so all three use
     * the same controller instance.
     */
    public final PlaybackController2 client;
    /**
     * This state and the five after it go to both prepareSession and the job, so both act on the
     * same state objects.
     */
    public final q0.u0_2 positionState;
    public final q0.u0_2 durationState;
    public final q0.u0_2 bufferState;
    public final q0.z0_2 speedState;
    public final q0.b1_2 volumeState;
    public final q0.b1_2 muteState;
    public final List chapters;
    public final String label;
    public final q0.b1_2 titleState;
    public final q0.b1_2 subtitleState;
    public final q0.b1_2 audioState;
    public final q0.b1_2 videoState;
    public final q0.b1_2 qualityState;
    public final q0.b1_2 captionState;
    public final q0.u0_2 seekState;
    public final EnrichedChannel currentItem;
    public final Map headers;
    public final Map options;
    public final LinkedHashMap cacheMap;
    public final q0.b1_2 resumeState;
    /**
     * The array reference is stored without copying, so later writes through either this field or
     * the caller's reference are visible through the other.
     */
    public final long[] offsets;
    public final q0.z0_2 indexState;
    public final q0.b1_2 repeatState;
    public final q0.b1_2 shuffleState;
    public final q0.b1_2 playState;
    public final lg.g_2[] handlers;
    public final String token;
    public final wg.d1_2[] trackGroups;
    public final q0.b1_2 bookmarkState;
    public final q0.u0_2 startState;
    public final q0.u0_2 endState;
    public final q0.u0_2 lastState;
    public final q0.b1_2 retryState;
    public final q0.b1_2 networkState;
    public final q0.b1_2 bufferingState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 timeoutState;
    public final q0.b1_2 cancelState;
    public final q0.b1_2 readyState;
    public final q0.b1_2 loadState;
    public final q0.b1_2 stallState;
    public final lg.d_2 onReady;
    public final q0.b1_2 ratingState;
    public final Map extras;
    /**
     * maxRetries, index, count and position are plain ints fixed at construction and passed
     * straight through to the job.
     */
    public final int maxRetries;
    public final q0.b1_2 dropState;
    public final q0.b1_2 skipState;
    public final q0.b1_2 jumpState;
    public final q0.b1_2 seekTarget;
    public final q0.b1_2 rewindState;
    public final q0.z0_2 locationState;
    public final q0.y0_2 fileState;
    public final int index;
    public final int count;
    public final lg.d_2 onComplete;
    public final List segments;
    public final int position;
    public final q0.b1_2 cueState;
    public final q0.y0_2 caption;
    public final g1.m_2 modifier;

    /**
     * Only stores references. Nothing runs until d() is called, and each further call starts
     * another job from the same captured values.
     */
    public SessionStarter(EnrichedChannel mediaItem, wg.d1_2[] tracks, wg.a0_2 scope, PlaybackController2 client, q0.u0_2 positionState, q0.u0_2 durationState, q0.u0_2 bufferState, q0.z0_2 speedState, q0.b1_2 volumeState, q0.b1_2 muteState, List chapters, String label, q0.b1_2 titleState, q0.b1_2 subtitleState, q0.b1_2 audioState, q0.b1_2 videoState, q0.b1_2 qualityState, q0.b1_2 captionState, q0.u0_2 seekState, EnrichedChannel currentItem, Map headers, Map options, LinkedHashMap cacheMap, q0.b1_2 resumeState, long[] offsets, q0.z0_2 indexState, q0.b1_2 repeatState, q0.b1_2 shuffleState, q0.b1_2 playState, lg.g_2[] handlers, String token, wg.d1_2[] trackGroups, q0.b1_2 bookmarkState, q0.u0_2 startState, q0.u0_2 endState, q0.u0_2 lastState, q0.b1_2 retryState, q0.b1_2 networkState, q0.b1_2 bufferingState, q0.b1_2 errorState, q0.b1_2 timeoutState, q0.b1_2 cancelState, q0.b1_2 readyState, q0.b1_2 loadState, q0.b1_2 stallState, lg.d_2 onReady, q0.b1_2 ratingState, Map extras, int maxRetries, q0.b1_2 dropState, q0.b1_2 skipState, q0.b1_2 jumpState, q0.b1_2 seekTarget, q0.b1_2 rewindState, q0.z0_2 locationState, q0.y0_2 fileState, int index, int count, lg.d_2 onComplete, List segments, int position, q0.b1_2 cueState, q0.y0_2 caption, g1.m_2 modifier) {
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

    @Override
    public final Object d() {
        PlaybackController2 client = this.client;
        q0.u0_2 positionState = this.positionState;
        q0.b1_2 volumeState = this.volumeState;
        q0.b1_2 muteState = this.muteState;
        wg.d1_2[] tracks = this.tracks;
        q0.u0_2 durationState = this.durationState;
        q0.u0_2 bufferState = this.bufferState;
        q0.z0_2 speedState = this.speedState;
        EnrichedChannel mediaItem = this.mediaItem;
        // prepareSession runs before slot 0 of tracks is overwritten, so it sees whatever that
        // slot held from an earlier call.
        vf.l_2 times = CollectionUtils.prepareSession(tracks, client, positionState, durationState, bufferState, speedState, volumeState, muteState, mediaItem);
        // Both parts of the result are cast to Number and unboxed to long. p becomes the job's
        // second argument and also seeds the CacheEntryCheck, and q becomes the job's sixth
        // argument.
        long longValue = ((Number) times.p).longValue();
        long longValue2 = ((Number) times.q).longValue();
        q0.b1_2 titleState = this.titleState;
        q0.b1_2 subtitleState = this.subtitleState;
        q0.b1_2 captionState = this.captionState;
        Map headers = this.headers;
        LinkedHashMap cacheMap = this.cacheMap;
        q0.b1_2 resumeState = this.resumeState;
        long[] offsets = this.offsets;
        q0.b1_2 shuffleState = this.shuffleState;
        q0.b1_2 playState = this.playState;
        lg.g_2[] handlers = this.handlers;
        q0.b1_2 bookmarkState = this.bookmarkState;
        q0.u0_2 startState = this.startState;
        q0.u0_2 lastState = this.lastState;
        q0.b1_2 retryState = this.retryState;
        q0.b1_2 ratingState = this.ratingState;
        Map extras = this.extras;
        q0.b1_2 jumpState = this.jumpState;
        q0.b1_2 seekTarget = this.seekTarget;
        List segments = this.segments;
        q0.y0_2 caption = this.caption;
        g1.m_2 modifier = this.modifier;
        List chapters = this.chapters;
        String label = this.label;
        q0.b1_2 audioState = this.audioState;
        q0.b1_2 videoState = this.videoState;
        q0.b1_2 qualityState = this.qualityState;
        q0.u0_2 seekState = this.seekState;
        EnrichedChannel currentItem = this.currentItem;
        Map options = this.options;
        q0.z0_2 indexState = this.indexState;
        q0.b1_2 repeatState = this.repeatState;
        String token = this.token;
        wg.d1_2[] trackGroups = this.trackGroups;
        q0.u0_2 endState = this.endState;
        q0.b1_2 networkState = this.networkState;
        q0.b1_2 bufferingState = this.bufferingState;
        q0.b1_2 errorState = this.errorState;
        q0.b1_2 timeoutState = this.timeoutState;
        q0.b1_2 cancelState = this.cancelState;
        q0.b1_2 readyState = this.readyState;
        q0.b1_2 loadState = this.loadState;
        q0.b1_2 stallState = this.stallState;
        lg.d_2 onReady = this.onReady;
        int maxRetries = this.maxRetries;
        q0.b1_2 dropState = this.dropState;
        q0.b1_2 skipState = this.skipState;
        q0.b1_2 rewindState = this.rewindState;
        q0.z0_2 locationState = this.locationState;
        q0.y0_2 fileState = this.fileState;
        int index = this.index;
        int count = this.count;
        lg.d_2 onComplete = this.onComplete;
        int position = this.position;
        q0.b1_2 cueState = this.cueState;
        // The job receives the two longs plus every field except tracks and scope; its final
        // argument is null.
        LiveTvRecoveryJob recoveryJob = new LiveTvRecoveryJob(client, longValue, mediaItem, chapters, label, longValue2, titleState, subtitleState, audioState, videoState, qualityState, captionState, volumeState, seekState, muteState, currentItem, headers, options, cacheMap, resumeState, offsets, indexState, repeatState, shuffleState, playState, handlers, token, trackGroups, positionState, durationState, bufferState, speedState, bookmarkState, startState, endState, lastState, retryState, networkState, bufferingState, errorState, timeoutState, cancelState, readyState, loadState, stallState, onReady, ratingState, extras, maxRetries, dropState, skipState, jumpState, seekTarget, rewindState, locationState, fileState, index, count, onComplete, segments, position, cueState, caption, modifier, null);
        // The scope and the job go to wg.b0_2.w together with null, 0 and 3, and the returned
        // wg.m1_2 handle is kept for the next two steps.
        wg.m1_2 job = wg.b0_2.w(this.scope, null, 0, recoveryJob, 3);
        // The check is attached to the handle after it is created. It is built from the first long
        // from prepareSession, a ConstantProvider made with 10, and the same client.
        job.t(new CacheEntryCheck(longValue, new ConstantProvider(10), this.client));
        // Storing the handle is the last step. A repeated call replaces the earlier handle in slot
        // 0, and the earlier handle is not referenced again here.
        this.tracks[0] = job;
        return vf.b0_2.a;
    }
}
