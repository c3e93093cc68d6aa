/*
 * Returns a player screen to its starting state and then prepares playback again for the media it
 * was built with. invokeSuspend sets the overlay flags to false and clears selections, errors,
 * counters, track lists, skip, stall, fallback and resume state. It empties the stall tracker and
 * the source-attempt map and tried-source set it was given, and zeroes the buffer threshold of the
 * load control when one is present. Last, it calls PlayerViewModel.preparePlaybackComponents with
 * the captured media values. Nothing suspends, so invoke builds a fresh copy through v and runs
 * the whole reset before returning.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MediaType;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class ResetPlaybackState extends cg.SuspendLambda implements lg.Function2 {
    /**
     * Held by reference, so clearAll acts on the caller's tracker, and any other holder of that
     * tracker sees the cleared result.
     */
    public final StallTracker stallTracker;
    /**
     * Cleared in place, so it must be a mutable map. An unmodifiable one throws
     * UnsupportedOperationException partway through the reset, after the UI states above it have
     * already been written.
     */
    public final Map sourceAttempts;
    /**
     * Same rule as sourceAttempts: it is cleared in place, so it must accept clear().
     */
    public final Set triedSources;
    /**
     * May hold null, in which case the threshold step is skipped; a value of a type other than
     * BufferingLoadControl throws ClassCastException.
     */
    public final AtomicReference loadControlRef;
    public final PlayerViewModel viewModel;
    /**
     * The media fields from here to bingeGroup are not reset; they are forwarded unchanged to
     * preparePlaybackComponents, so the same item is prepared again.
     */
    public final MediaType mediaType;
    public final int mediaId;
    public final Integer seasonNumber;
    public final Integer episodeNumber;
    public final String imdbId;
    public final String streamUrl;
    public final String title;
    public final String episodeTitle;
    public final String posterUrl;
    public final String backdropUrl;
    public final String logoUrl;
    /**
     * A null start position stays null and is passed on as null.
     */
    public final Long startPositionMs;
    public final String sourceName;
    public final String addonId;
    public final String sourceQuality;
    public final Integer releaseYear;
    public final String infoHash;
    public final String fileName;
    public final String bingeGroup;
    /**
     * From here on, each state is written exactly once in invokeSuspend and never read, so the
     * reset does not depend on their current values.
     */
    public final q0.MutableState showControls;
    public final q0.MutableState showStreamPicker;
    public final q0.MutableState showSubtitlePicker;
    public final q0.MutableState showAudioPicker;
    public final q0.MutableState showSettings;
    public final q0.MutableState showNextEpisode;
    public final q0.MutableState showSkipIntro;
    public final q0.MutableState showError;
    public final q0.MutableLongState lastPositionMs;
    public final q0.MutableIntState selectedIndex;
    public final q0.MutableState errorMessage;
    public final q0.MutableState dimmedState;
    public final q0.MutableState selectedSubtitle;
    public final q0.MutableState subtitlesEnabled;
    public final q0.MutableState selectedAudio;
    public final q0.MutableState isBuffering;
    public final q0.MutableState isSeeking;
    public final q0.MutableState expandedState;
    public final q0.MutableState focusedState;
    public final q0.MutableState loadingState;
    public final q0.MutableIntState retryCount;
    public final q0.MutableState autoPlayTriggered;
    public final q0.MutableState nextEpisode;
    public final q0.MutableState visibleFlag;
    public final q0.MutableState currentStream;
    public final q0.MutableState pendingStream;
    public final q0.MutableState selectedFlag;
    public final q0.MutableIntState switchAttempts;
    public final q0.MutableState sourceSwitching;
    public final q0.MutableIntState failedSourceCount;
    public final q0.MutableIntState trackIndex;
    public final q0.MutableState availableSubtitles;
    public final q0.MutableState availableAudioTracks;
    public final q0.MutableState subtitleCue;
    public final q0.MutableState activeSkipSegment;
    public final q0.MutableState skipButtonVisible;
    public final q0.MutableState introSkipped;
    public final q0.MutableState enabledState;
    public final q0.MutableLongState seekTargetMs;
    public final q0.MutableLongState stallStartMs;
    public final q0.MutableLongState lastStallMs;
    public final q0.MutableState fallbackActive;
    public final q0.MutableState fallbackStream;
    public final q0.MutableState fallbackReason;
    public final q0.MutableState pendingResume;
    public final q0.MutableState resumeApplied;
    public final q0.MutableState resumeError;
    /**
     * Set to -1 through PlaybackUtils.writeStoredLong, like seekTargetMs and lastStallMs.
     */
    public final q0.MutableLongState storedPositionMs;

    /**
     * Purely positional: 72 captured values plus the continuation, most of them MutableState. A
     * swapped argument therefore compiles and resets the wrong state, and v must pass them in the
     * same order.
     */
    public ResetPlaybackState(StallTracker stallTracker, Map sourceAttempts, Set triedSources, AtomicReference loadControlRef, PlayerViewModel viewModel, MediaType mediaType, int mediaId, Integer seasonNumber, Integer episodeNumber, String imdbId, String streamUrl, String title, String episodeTitle, String posterUrl, String backdropUrl, String logoUrl, Long startPositionMs, String sourceName, String addonId, String sourceQuality, Integer releaseYear, String infoHash, String fileName, String bingeGroup, q0.MutableState showControls, q0.MutableState showStreamPicker, q0.MutableState showSubtitlePicker, q0.MutableState showAudioPicker, q0.MutableState showSettings, q0.MutableState showNextEpisode, q0.MutableState showSkipIntro, q0.MutableState showError, q0.MutableLongState lastPositionMs, q0.MutableIntState selectedIndex, q0.MutableState errorMessage, q0.MutableState dimmedState, q0.MutableState selectedSubtitle, q0.MutableState subtitlesEnabled, q0.MutableState selectedAudio, q0.MutableState isBuffering, q0.MutableState isSeeking, q0.MutableState expandedState, q0.MutableState focusedState, q0.MutableState loadingState, q0.MutableIntState retryCount, q0.MutableState autoPlayTriggered, q0.MutableState nextEpisode, q0.MutableState visibleFlag, q0.MutableState currentStream, q0.MutableState pendingStream, q0.MutableState selectedFlag, q0.MutableIntState switchAttempts, q0.MutableState sourceSwitching, q0.MutableIntState failedSourceCount, q0.MutableIntState trackIndex, q0.MutableState availableSubtitles, q0.MutableState availableAudioTracks, q0.MutableState subtitleCue, q0.MutableState activeSkipSegment, q0.MutableState skipButtonVisible, q0.MutableState introSkipped, q0.MutableState enabledState, q0.MutableLongState seekTargetMs, q0.MutableLongState stallStartMs, q0.MutableLongState lastStallMs, q0.MutableState fallbackActive, q0.MutableState fallbackStream, q0.MutableState fallbackReason, q0.MutableState pendingResume, q0.MutableState resumeApplied, q0.MutableState resumeError, q0.MutableLongState storedPositionMs, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.stallTracker = stallTracker;
        this.sourceAttempts = sourceAttempts;
        this.triedSources = triedSources;
        this.loadControlRef = loadControlRef;
        this.viewModel = viewModel;
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.imdbId = imdbId;
        this.streamUrl = streamUrl;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.posterUrl = posterUrl;
        this.backdropUrl = backdropUrl;
        this.logoUrl = logoUrl;
        this.startPositionMs = startPositionMs;
        this.sourceName = sourceName;
        this.addonId = addonId;
        this.sourceQuality = sourceQuality;
        this.releaseYear = releaseYear;
        this.infoHash = infoHash;
        this.fileName = fileName;
        this.bingeGroup = bingeGroup;
        this.showControls = showControls;
        this.showStreamPicker = showStreamPicker;
        this.showSubtitlePicker = showSubtitlePicker;
        this.showAudioPicker = showAudioPicker;
        this.showSettings = showSettings;
        this.showNextEpisode = showNextEpisode;
        this.showSkipIntro = showSkipIntro;
        this.showError = showError;
        this.lastPositionMs = lastPositionMs;
        this.selectedIndex = selectedIndex;
        this.errorMessage = errorMessage;
        this.dimmedState = dimmedState;
        this.selectedSubtitle = selectedSubtitle;
        this.subtitlesEnabled = subtitlesEnabled;
        this.selectedAudio = selectedAudio;
        this.isBuffering = isBuffering;
        this.isSeeking = isSeeking;
        this.expandedState = expandedState;
        this.focusedState = focusedState;
        this.loadingState = loadingState;
        this.retryCount = retryCount;
        this.autoPlayTriggered = autoPlayTriggered;
        this.nextEpisode = nextEpisode;
        this.visibleFlag = visibleFlag;
        this.currentStream = currentStream;
        this.pendingStream = pendingStream;
        this.selectedFlag = selectedFlag;
        this.switchAttempts = switchAttempts;
        this.sourceSwitching = sourceSwitching;
        this.failedSourceCount = failedSourceCount;
        this.trackIndex = trackIndex;
        this.availableSubtitles = availableSubtitles;
        this.availableAudioTracks = availableAudioTracks;
        this.subtitleCue = subtitleCue;
        this.activeSkipSegment = activeSkipSegment;
        this.skipButtonVisible = skipButtonVisible;
        this.introSkipped = introSkipped;
        this.enabledState = enabledState;
        this.seekTargetMs = seekTargetMs;
        this.stallStartMs = stallStartMs;
        this.lastStallMs = lastStallMs;
        this.fallbackActive = fallbackActive;
        this.fallbackStream = fallbackStream;
        this.fallbackReason = fallbackReason;
        this.pendingResume = pendingResume;
        this.resumeApplied = resumeApplied;
        this.resumeError = resumeError;
        this.storedPositionMs = storedPositionMs;
    }

    /**
     * Builds a copy bound to the given continuation and carrying every captured reference; the
     * Object argument is not used. A new field has to be added to this call in the matching
     * position.
     */
    @Override
    public final app.coroutine.context.Continuation v(app.coroutine.context.Continuation continuation, Object obj) {
        return new ResetPlaybackState(this.stallTracker, this.sourceAttempts, this.triedSources, this.loadControlRef, this.viewModel, this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.imdbId, this.streamUrl, this.title, this.episodeTitle, this.posterUrl, this.backdropUrl, this.logoUrl, this.startPositionMs, this.sourceName, this.addonId, this.sourceQuality, this.releaseYear, this.infoHash, this.fileName, this.bingeGroup, this.showControls, this.showStreamPicker, this.showSubtitlePicker, this.showAudioPicker, this.showSettings, this.showNextEpisode, this.showSkipIntro, this.showError, this.lastPositionMs, this.selectedIndex, this.errorMessage, this.dimmedState, this.selectedSubtitle, this.subtitlesEnabled, this.selectedAudio, this.isBuffering, this.isSeeking, this.expandedState, this.focusedState, this.loadingState, this.retryCount, this.autoPlayTriggered, this.nextEpisode, this.visibleFlag, this.currentStream, this.pendingStream, this.selectedFlag, this.switchAttempts, this.sourceSwitching, this.failedSourceCount, this.trackIndex, this.availableSubtitles, this.availableAudioTracks, this.subtitleCue, this.activeSkipSegment, this.skipButtonVisible, this.introSkipped, this.enabledState, this.seekTargetMs, this.stallStartMs, this.lastStallMs, this.fallbackActive, this.fallbackStream, this.fallbackReason, this.pendingResume, this.resumeApplied, this.resumeError, this.storedPositionMs, continuation);
    }

    /**
     * Runs a fresh copy rather than this instance, so one lambda object can be launched many
     * times.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        wg.CoroutineScope coroutineScope = (wg.CoroutineScope) obj;
        ResetPlaybackState lambda = (ResetPlaybackState) v((app.coroutine.context.Continuation) obj2, coroutineScope);
        vf.Unit unit = vf.Unit.INSTANCE;
        // The result is ignored. Because the body never suspends, both the reset and the
        // preparePlaybackComponents call have returned by the time Unit is returned.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bg.CoroutineSingletons coroutineSingletons = bg.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        String tag = PlaybackUtils.TAG;
        Boolean off = Boolean.FALSE;
        // The overlay flags get Boolean.FALSE rather than null, so readers that unbox them after
        // the reset get false.
        this.showControls.setValue(off);
        this.showStreamPicker.setValue(off);
        this.showSubtitlePicker.setValue(off);
        this.showAudioPicker.setValue(off);
        this.showSettings.setValue(off);
        this.showNextEpisode.setValue(off);
        this.showSkipIntro.setValue(off);
        this.showError.setValue(off);
        this.lastPositionMs.i(0L);
        PlaybackUtils.writeIndex(this.selectedIndex, 0);
        this.errorMessage.setValue(null);
        PlaybackUtils.setDimmed(this.dimmedState, false);
        this.selectedSubtitle.setValue(null);
        // subtitlesEnabled goes through PlaybackUtils.setBooleanState while selectedSubtitle is
        // set directly; after both writes the selection is null and the flag false.
        PlaybackUtils.setBooleanState(this.subtitlesEnabled, false);
        this.selectedAudio.setValue(null);
        this.isBuffering.setValue(off);
        this.isSeeking.setValue(off);
        PlaybackUtils.setExpanded(this.expandedState, false);
        PlaybackUtils.setFocused(this.focusedState, false);
        PlaybackUtils.setLoading(this.loadingState, false);
        this.retryCount.i(0);
        this.autoPlayTriggered.setValue(off);
        this.nextEpisode.setValue(null);
        PlaybackUtils.setVisibleFlag(this.visibleFlag, false);
        this.currentStream.setValue(null);
        // currentStream and pendingStream are both nulled, so neither holds a stream after the
        // reset.
        this.pendingStream.setValue(null);
        PlaybackUtils.setSelectedFlag(this.selectedFlag, false);
        this.switchAttempts.i(0);
        this.sourceSwitching.setValue(off);
        this.failedSourceCount.i(0);
        PlaybackUtils.setIntValue(this.trackIndex, 0);
        // Both track-list states are given the one shared wf.y_2.p value rather than null.
        wf.y_2 empty = wf.y_2.p;
        this.availableSubtitles.setValue(empty);
        this.availableAudioTracks.setValue(empty);
        this.subtitleCue.setValue(null);
        this.activeSkipSegment.setValue(null);
        PlaybackUtils.setBooleanVisible(this.skipButtonVisible, false);
        this.introSkipped.setValue(off);
        // clearAll runs on the passed-in tracker in the middle of the UI resets; the tracker
        // object itself is kept.
        this.stallTracker.clearAll();
        PlaybackUtils.setEnabledState(this.enabledState, false);
        // The long states are not reset alike: seekTargetMs, lastStallMs and storedPositionMs get
        // -1, while lastPositionMs and stallStartMs get 0.
        this.seekTargetMs.i(-1L);
        this.stallStartMs.i(0L);
        PlaybackUtils.writeLongState(this.lastStallMs, -1L);
        // Emptying these lets the prepare call below start with no recorded source attempts. The
        // same Map and Set objects are reused, so other holders see them empty.
        this.sourceAttempts.clear();
        this.triedSources.clear();
        // The fallback and resume groups are cleared together: both flags set to FALSE, the
        // stream, reason and error values set to null, and storedPositionMs set to -1.
        this.fallbackActive.setValue(off);
        this.fallbackStream.setValue(null);
        this.fallbackReason.setValue(null);
        this.pendingResume.setValue(off);
        this.resumeApplied.setValue(off);
        this.resumeError.setValue(null);
        PlaybackUtils.writeStoredLong(this.storedPositionMs, -1L);
        // The cast runs before the null check, which works for null because a null reference
        // passes any cast.
        BufferingLoadControl bufferingLoadControl = (BufferingLoadControl) this.loadControlRef.get();
        if (bufferingLoadControl != null) {
            // Only this public field is touched; the load control otherwise keeps its settings,
            // and the reference itself is not cleared.
            bufferingLoadControl.bufferThresholdSeconds = 0L;
        }
        // 524288 marks the last parameter as left at its default
        PlayerViewModel.preparePlaybackComponents(this.viewModel, this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.imdbId, this.streamUrl, this.title, this.episodeTitle, this.posterUrl, this.backdropUrl, this.logoUrl, this.startPositionMs, this.sourceName, this.addonId, this.sourceQuality, this.releaseYear, this.infoHash, this.fileName, this.bingeGroup, 524288);
        return vf.Unit.INSTANCE;
    }
}
