package app.playback2;

import com.zenvaria.tv.data.model.MediaType;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Coroutine body that returns every overlay, selection, retry counter, stall record and fallback
 * flag to its starting value. It then asks the view model to prepare playback for the captured
 * media. It never suspends, so a single call does all of it.
 */
public final class ResetPlaybackState extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final StallTracker stallTracker;
    public final Map sourceAttempts;
    public final Set triedSources;
    public final AtomicReference loadControlRef;
    public final PlayerViewModel viewModel;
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
    public final Long startPositionMs;
    public final String sourceName;
    public final String addonId;
    public final String sourceQuality;
    public final Integer releaseYear;
    public final String infoHash;
    public final String fileName;
    public final String bingeGroup;
    public final androidx.compose.runtime.MutableState showControls;
    public final androidx.compose.runtime.MutableState showStreamPicker;
    public final androidx.compose.runtime.MutableState showSubtitlePicker;
    public final androidx.compose.runtime.MutableState showAudioPicker;
    public final androidx.compose.runtime.MutableState showSettings;
    public final androidx.compose.runtime.MutableState showNextEpisode;
    public final androidx.compose.runtime.MutableState showSkipIntro;
    public final androidx.compose.runtime.MutableState showError;
    public final androidx.compose.runtime.MutableLongState lastPositionMs;
    public final androidx.compose.runtime.MutableIntState selectedIndex;
    public final androidx.compose.runtime.MutableState errorMessage;
    public final androidx.compose.runtime.MutableState dimmedState;
    public final androidx.compose.runtime.MutableState selectedSubtitle;
    public final androidx.compose.runtime.MutableState subtitlesEnabled;
    public final androidx.compose.runtime.MutableState selectedAudio;
    public final androidx.compose.runtime.MutableState isBuffering;
    public final androidx.compose.runtime.MutableState isSeeking;
    public final androidx.compose.runtime.MutableState expandedState;
    public final androidx.compose.runtime.MutableState focusedState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableIntState retryCount;
    public final androidx.compose.runtime.MutableState autoPlayTriggered;
    public final androidx.compose.runtime.MutableState nextEpisode;
    public final androidx.compose.runtime.MutableState visibleFlag;
    public final androidx.compose.runtime.MutableState currentStream;
    public final androidx.compose.runtime.MutableState pendingStream;
    public final androidx.compose.runtime.MutableState selectedFlag;
    public final androidx.compose.runtime.MutableIntState switchAttempts;
    public final androidx.compose.runtime.MutableState sourceSwitching;
    public final androidx.compose.runtime.MutableIntState failedSourceCount;
    public final androidx.compose.runtime.MutableIntState trackIndex;
    public final androidx.compose.runtime.MutableState availableSubtitles;
    public final androidx.compose.runtime.MutableState availableAudioTracks;
    public final androidx.compose.runtime.MutableState subtitleCue;
    public final androidx.compose.runtime.MutableState activeSkipSegment;
    public final androidx.compose.runtime.MutableState skipButtonVisible;
    public final androidx.compose.runtime.MutableState introSkipped;
    public final androidx.compose.runtime.MutableState enabledState;
    public final androidx.compose.runtime.MutableLongState seekTargetMs;
    public final androidx.compose.runtime.MutableLongState stallStartMs;
    public final androidx.compose.runtime.MutableLongState lastStallMs;
    public final androidx.compose.runtime.MutableState fallbackActive;
    public final androidx.compose.runtime.MutableState fallbackStream;
    public final androidx.compose.runtime.MutableState fallbackReason;
    public final androidx.compose.runtime.MutableState pendingResume;
    public final androidx.compose.runtime.MutableState resumeApplied;
    public final androidx.compose.runtime.MutableState resumeError;
    public final androidx.compose.runtime.MutableLongState storedPositionMs;

    /**
     * Every argument is kept as given. The media fields go unchanged to preparePlaybackComponents,
     * and the state holders are only written by this class, never read.
     */
    public ResetPlaybackState(StallTracker stallTracker, Map sourceAttempts, Set triedSources, AtomicReference loadControlRef, PlayerViewModel viewModel, MediaType mediaType, int mediaId, Integer seasonNumber, Integer episodeNumber, String imdbId, String streamUrl, String title, String episodeTitle, String posterUrl, String backdropUrl, String logoUrl, Long startPositionMs, String sourceName, String addonId, String sourceQuality, Integer releaseYear, String infoHash, String fileName, String bingeGroup, androidx.compose.runtime.MutableState showControls, androidx.compose.runtime.MutableState showStreamPicker, androidx.compose.runtime.MutableState showSubtitlePicker, androidx.compose.runtime.MutableState showAudioPicker, androidx.compose.runtime.MutableState showSettings, androidx.compose.runtime.MutableState showNextEpisode, androidx.compose.runtime.MutableState showSkipIntro, androidx.compose.runtime.MutableState showError, androidx.compose.runtime.MutableLongState lastPositionMs, androidx.compose.runtime.MutableIntState selectedIndex, androidx.compose.runtime.MutableState errorMessage, androidx.compose.runtime.MutableState dimmedState, androidx.compose.runtime.MutableState selectedSubtitle, androidx.compose.runtime.MutableState subtitlesEnabled, androidx.compose.runtime.MutableState selectedAudio, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableState isSeeking, androidx.compose.runtime.MutableState expandedState, androidx.compose.runtime.MutableState focusedState, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableIntState retryCount, androidx.compose.runtime.MutableState autoPlayTriggered, androidx.compose.runtime.MutableState nextEpisode, androidx.compose.runtime.MutableState visibleFlag, androidx.compose.runtime.MutableState currentStream, androidx.compose.runtime.MutableState pendingStream, androidx.compose.runtime.MutableState selectedFlag, androidx.compose.runtime.MutableIntState switchAttempts, androidx.compose.runtime.MutableState sourceSwitching, androidx.compose.runtime.MutableIntState failedSourceCount, androidx.compose.runtime.MutableIntState trackIndex, androidx.compose.runtime.MutableState availableSubtitles, androidx.compose.runtime.MutableState availableAudioTracks, androidx.compose.runtime.MutableState subtitleCue, androidx.compose.runtime.MutableState activeSkipSegment, androidx.compose.runtime.MutableState skipButtonVisible, androidx.compose.runtime.MutableState introSkipped, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableLongState seekTargetMs, androidx.compose.runtime.MutableLongState stallStartMs, androidx.compose.runtime.MutableLongState lastStallMs, androidx.compose.runtime.MutableState fallbackActive, androidx.compose.runtime.MutableState fallbackStream, androidx.compose.runtime.MutableState fallbackReason, androidx.compose.runtime.MutableState pendingResume, androidx.compose.runtime.MutableState resumeApplied, androidx.compose.runtime.MutableState resumeError, androidx.compose.runtime.MutableLongState storedPositionMs, kotlin.coroutines.Continuation continuation) {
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

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Builds a new instance with all captured fields, bound to the given continuation. The
        // order must mirror the constructor exactly. Here sourceQuality comes before releaseYear,
        // and long runs of MutableState parameters would still compile if two were swapped.
        return new ResetPlaybackState(this.stallTracker, this.sourceAttempts, this.triedSources, this.loadControlRef, this.viewModel, this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.imdbId, this.streamUrl, this.title, this.episodeTitle, this.posterUrl, this.backdropUrl, this.logoUrl, this.startPositionMs, this.sourceName, this.addonId, this.sourceQuality, this.releaseYear, this.infoHash, this.fileName, this.bingeGroup, this.showControls, this.showStreamPicker, this.showSubtitlePicker, this.showAudioPicker, this.showSettings, this.showNextEpisode, this.showSkipIntro, this.showError, this.lastPositionMs, this.selectedIndex, this.errorMessage, this.dimmedState, this.selectedSubtitle, this.subtitlesEnabled, this.selectedAudio, this.isBuffering, this.isSeeking, this.expandedState, this.focusedState, this.loadingState, this.retryCount, this.autoPlayTriggered, this.nextEpisode, this.visibleFlag, this.currentStream, this.pendingStream, this.selectedFlag, this.switchAttempts, this.sourceSwitching, this.failedSourceCount, this.trackIndex, this.availableSubtitles, this.availableAudioTracks, this.subtitleCue, this.activeSkipSegment, this.skipButtonVisible, this.introSkipped, this.enabledState, this.seekTargetMs, this.stallStartMs, this.lastStallMs, this.fallbackActive, this.fallbackStream, this.fallbackReason, this.pendingResume, this.resumeApplied, this.resumeError, this.storedPositionMs, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // invokeSuspend never suspends, so running it directly and returning Unit completes the
        // whole reset within this call.
        ResetPlaybackState lambda = (ResetPlaybackState) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String tag = PlaybackUtils.TAG;
        Boolean off = Boolean.FALSE;
        // Every show flag goes to false, so no overlay carries over to the next media.
        this.showControls.setValue(off);
        this.showStreamPicker.setValue(off);
        this.showSubtitlePicker.setValue(off);
        this.showAudioPicker.setValue(off);
        this.showSettings.setValue(off);
        this.showNextEpisode.setValue(off);
        this.showSkipIntro.setValue(off);
        this.showError.setValue(off);
        // Position, selection and error state restart from zero or null, so no value from the
        // previous media reaches the new load.
        this.lastPositionMs.setLongValue(0L);
        this.selectedIndex.setIntValue(0);
        this.errorMessage.setValue(null);
        this.dimmedState.setValue(false);
        this.selectedSubtitle.setValue(null);
        this.subtitlesEnabled.setValue(false);
        this.selectedAudio.setValue(null);
        this.isBuffering.setValue(off);
        this.isSeeking.setValue(off);
        this.expandedState.setValue(false);
        this.focusedState.setValue(false);
        this.loadingState.setValue(false);
        this.retryCount.setIntValue(0);
        this.autoPlayTriggered.setValue(off);
        this.nextEpisode.setValue(null);
        this.visibleFlag.setValue(false);
        this.currentStream.setValue(null);
        this.pendingStream.setValue(null);
        this.selectedFlag.setValue(false);
        this.switchAttempts.setIntValue(0);
        this.sourceSwitching.setValue(off);
        this.failedSourceCount.setIntValue(0);
        this.trackIndex.setIntValue(0);
        // Both track lists receive the same empty-list instance.
        kotlin.collections.EmptySet empty = kotlin.collections.EmptySet.INSTANCE;
        this.availableSubtitles.setValue(empty);
        this.availableAudioTracks.setValue(empty);
        this.subtitleCue.setValue(null);
        this.activeSkipSegment.setValue(null);
        this.skipButtonVisible.setValue(false);
        this.introSkipped.setValue(off);
        // clearAll, and the clear calls below on sourceAttempts and triedSources, empty the shared
        // objects in place. Any other holder of the same references sees them emptied too.
        this.stallTracker.clearAll();
        this.enabledState.setValue(false);
        // seekTargetMs, lastStallMs and storedPositionMs reset to -1, while lastPositionMs and
        // stallStartMs reset to 0. A value of -1 lies outside non-negative milliseconds, so it
        // cannot be mistaken for a real position of 0.
        this.seekTargetMs.setLongValue(-1L);
        this.stallStartMs.setLongValue(0L);
        this.lastStallMs.setLongValue(-1L);
        this.sourceAttempts.clear();
        this.triedSources.clear();
        this.fallbackActive.setValue(off);
        this.fallbackStream.setValue(null);
        this.fallbackReason.setValue(null);
        this.pendingResume.setValue(off);
        this.resumeApplied.setValue(off);
        this.resumeError.setValue(null);
        this.storedPositionMs.setLongValue(-1L);
        // The reference may still be empty if no load control exists yet, and then this step is
        // skipped. Otherwise the buffer threshold goes back to 0 seconds.
        BufferingLoadControl bufferingLoadControl = (BufferingLoadControl) this.loadControlRef.get();
        if (bufferingLoadControl != null) {
            bufferingLoadControl.bufferThresholdSeconds = 0L;
        }
        // 524288 marks the last parameter as left at its default
        PlayerViewModel.preparePlaybackComponents(this.viewModel, this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.imdbId, this.streamUrl, this.title, this.episodeTitle, this.posterUrl, this.backdropUrl, this.logoUrl, this.startPositionMs, this.sourceName, this.addonId, this.sourceQuality, this.releaseYear, this.infoHash, this.fileName, this.bingeGroup, 524288);
        return kotlin.Unit.INSTANCE;
    }
}
