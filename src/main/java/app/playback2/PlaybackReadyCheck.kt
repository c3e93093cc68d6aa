package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.ui.screens.collections.CollectionStateAction

/**
 * Hands two state actions and a retry continuation to [flowController]
 * once all given state checks pass and no refresh is forced.
 */
internal suspend fun playbackReadyCheck(forceRefresh: Boolean, flowController: ItemFocusHandler, isLoaded: MutableState<Boolean>, hasSource: MutableState<Boolean>, isFinished: MutableState<Boolean>, isMuted: MutableState<Boolean>, isStalled: MutableState<Boolean>, isIdle: MutableState<Boolean>, onFinished: FocusRequester) {
    // Checks run left to right and stop at the first failing one; a forced refresh or a muted flag
    // always skips the handoff.
    if (checkLoaded(isLoaded) && checkHasSource(hasSource) && !forceRefresh && !checkFinished(isFinished) && !isMuted.value && !checkStalled(isStalled) && !checkIdle(isIdle)) {
        flowController.handle(CollectionStateAction(28, isLoaded), CollectionStateAction(29, isLoaded), RetryContinuation(onFinished, isFinished, isMuted))
    }
}
