/*
 * Resumes a subtitle translation once the owner confirms a duration match for a stream item. run
 * passes the item, its id and the source URL to checkDurationMatch; if a match comes back and the
 * subtitle state still holds that same URL, it hands the match, the duration and the captured UI
 * state holders to PlaybackUtils.applyTranslation. Apart from subtitleState, which run reads
 * itself, and the three checkDurationMatch arguments, the fields exist only to be passed on to
 * that call.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

class TranslationResumeJob(
    private val owner: PlaybackViewModel,
    private val item: Stream2,
    private val itemId: Long,
    private val sourceUrl: String,
    private val durationMs: Long,
    private val subtitleState: MutableState2<Any?>,
    private val translationState: MutableState2<Any?>,
    private val progressState: MutableState2<Any?>,
    private val errorState: MutableState2<Any?>,
    private val stallTracker: StallTracker,
    private val settings: PlaybackVideoCapabilityProfile,
    private val lineState: MutableState2<Any?>,
    private val timingState: MutableState2<Any?>,
    private val cueFlow: MutableLongState,
    private val languageMap: Map<Any?, Any?>,
    private val audioState: MutableState2<Any?>,
    private val trackState: MutableState2<Any?>,
    private val bufferState: MutableState2<Any?>,
    private val lastFrameMs: MutableLongState,
    private val seekState: MutableState2<Any?>,
    private val seekTarget: MutableLongState,
    private val playbackPosition: MutableLongState,
    private val cueState: MutableState2<Any?>,
    private val cueIndex: MutableState2<Any?>,
    private val cueCount: MutableState2<Any?>,
    private val cueLoaded: MutableState2<Any?>,
    private val cueEnabled: MutableState2<Any?>,
    private val fontState: MutableState2<Any?>,
    private val styleState: MutableState2<Any?>,
    private val colorState: MutableState2<Any?>,
    private val sizeState: MutableState2<Any?>,
    private val retryCount: MutableIntState,
    private val loadingState: MutableState2<Any?>,
    private val visibilityState: MutableState2<Any?>,
    private val focusState: MutableState2<Any?>,
    private val selectionState: MutableState2<Any?>,
    private val lastSource: MutableState2<Any?>,
    private val pendingSource: MutableState2<Any?>,
    private val errorMessage: MutableState2<Any?>,
    private val attemptCount: MutableIntState,
    private val maxAttempts: MutableIntState,
    private val resumeFlag: MutableState2<Any?>,
    private val stopFlag: MutableState2<Any?>,
    private val startIndex: MutableIntState,
    private val endIndex: MutableState2<Any?>,
    private val jobState: MutableState2<Any?>,
    private val loopCount: MutableIntState,
    private val doneFlag: MutableState2<Any?>
) {
    suspend fun run() {
        // A null result means no match, and the job then ends without touching any state.
        val match = owner.checkDurationMatch(
            item,
            itemId,
            sourceUrl
        )
        // Only apply when the subtitle source has not changed in the meantime
        if (match != null && subtitleState.value as String? == sourceUrl) {
            // Arguments are positional and must follow applyTranslation's parameter order;
            // subtitleState sits between trackState and bufferState, and match and durationMs come
            // last.
            PlaybackUtils.applyTranslation(owner, translationState, progressState, errorState, stallTracker, settings, lineState, timingState, cueFlow, languageMap, audioState, trackState, subtitleState, bufferState, lastFrameMs, seekState, seekTarget, playbackPosition, cueState, cueIndex, cueCount, cueLoaded, cueEnabled, fontState, styleState, colorState, sizeState, retryCount, loadingState, visibilityState, focusState, selectionState, lastSource, pendingSource, errorMessage, attemptCount, maxAttempts, resumeFlag, stopFlag, startIndex, endIndex, jobState, loopCount, doneFlag, match, durationMs)
        }
    }
}
