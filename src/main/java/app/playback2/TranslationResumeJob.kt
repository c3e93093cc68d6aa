package app.playback2

import com.zenvaria.tv.data.model.Stream2

/**
 * Holds every state the translation apply step touches, so the duration check and the apply can
 * run later as one unit.
 */
class TranslationResumeJob(
    private val owner: PlaybackViewModel,
    private val item: Stream2,
    private val itemId: Long,
    private val sourceUrl: String,
    private val durationMs: Long,
    private val subtitleState: androidx.compose.runtime.MutableState<Any?>,
    private val translationState: androidx.compose.runtime.MutableState<Any?>,
    private val progressState: androidx.compose.runtime.MutableState<Any?>,
    private val errorState: androidx.compose.runtime.MutableState<Any?>,
    private val stallTracker: StallTracker,
    private val settings: PlaybackVideoCapabilityProfile,
    private val lineState: androidx.compose.runtime.MutableState<Any?>,
    private val timingState: androidx.compose.runtime.MutableState<Any?>,
    private val cueFlow: androidx.compose.runtime.MutableLongState,
    private val languageMap: Map<Any?, Any?>,
    private val audioState: androidx.compose.runtime.MutableState<Any?>,
    private val trackState: androidx.compose.runtime.MutableState<Any?>,
    private val bufferState: androidx.compose.runtime.MutableState<Any?>,
    private val lastFrameMs: androidx.compose.runtime.MutableLongState,
    private val seekState: androidx.compose.runtime.MutableState<Any?>,
    private val seekTarget: androidx.compose.runtime.MutableLongState,
    private val playbackPosition: androidx.compose.runtime.MutableLongState,
    private val cueState: androidx.compose.runtime.MutableState<Any?>,
    private val cueIndex: androidx.compose.runtime.MutableState<Any?>,
    private val cueCount: androidx.compose.runtime.MutableState<Any?>,
    private val cueLoaded: androidx.compose.runtime.MutableState<Any?>,
    private val cueEnabled: androidx.compose.runtime.MutableState<Any?>,
    private val fontState: androidx.compose.runtime.MutableState<Any?>,
    private val styleState: androidx.compose.runtime.MutableState<Any?>,
    private val colorState: androidx.compose.runtime.MutableState<Any?>,
    private val sizeState: androidx.compose.runtime.MutableState<Any?>,
    private val retryCount: androidx.compose.runtime.MutableIntState,
    private val loadingState: androidx.compose.runtime.MutableState<Any?>,
    private val visibilityState: androidx.compose.runtime.MutableState<Any?>,
    private val focusState: androidx.compose.runtime.MutableState<Any?>,
    private val selectionState: androidx.compose.runtime.MutableState<Any?>,
    private val lastSource: androidx.compose.runtime.MutableState<Any?>,
    private val pendingSource: androidx.compose.runtime.MutableState<Any?>,
    private val errorMessage: androidx.compose.runtime.MutableState<Any?>,
    private val attemptCount: androidx.compose.runtime.MutableIntState,
    private val maxAttempts: androidx.compose.runtime.MutableIntState,
    private val resumeFlag: androidx.compose.runtime.MutableState<Any?>,
    private val stopFlag: androidx.compose.runtime.MutableState<Any?>,
    private val startIndex: androidx.compose.runtime.MutableIntState,
    private val endIndex: androidx.compose.runtime.MutableState<Any?>,
    private val jobState: androidx.compose.runtime.MutableState<Any?>,
    private val loopCount: androidx.compose.runtime.MutableIntState,
    private val doneFlag: androidx.compose.runtime.MutableState<Any?>
) {
    // checkDurationMatch may suspend, so subtitleState is read only after it returns and not when
    // the job is built.
    suspend fun run() {
        // A null match means nothing is applied and no error state is set.
        val match = owner.checkDurationMatch(
            item,
            itemId,
            sourceUrl
        )
        // Only apply when the subtitle source has not changed in the meantime
        if (match != null && subtitleState.value as String? == sourceUrl) {
            // All arguments are positional, and most share the type androidx.compose.runtime.MutableState<Any?>. A swapped
            // pair still compiles, so keep this order. subtitleState sits between trackState and
            // bufferState here, not where it is in the constructor.
            PlaybackUtils.applyTranslation(owner, translationState, progressState, errorState, stallTracker, settings, lineState, timingState, cueFlow, languageMap, audioState, trackState, subtitleState, bufferState, lastFrameMs, seekState, seekTarget, playbackPosition, cueState, cueIndex, cueCount, cueLoaded, cueEnabled, fontState, styleState, colorState, sizeState, retryCount, loadingState, visibilityState, focusState, selectionState, lastSource, pendingSource, errorMessage, attemptCount, maxAttempts, resumeFlag, stopFlag, startIndex, endIndex, jobState, loopCount, doneFlag, match, durationMs)
        }
    }
}
