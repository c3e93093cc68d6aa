/*
 * A suspending step that waits briefly and then moves focus or starts playback according to the
 * current LiveTvFocusZone. While the picker or the overlay is showing, it does nothing. In the
 * tuning transition it resets focus through resetTuningFocus. In fullscreen or mini preview it
 * plays the chosen URL through playSelectedUrl.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private class FocusDelayLambda(
    val pickerVisible: MutableState<Boolean>,
    val overlayVisible: MutableState<Boolean>,
    val playbackState: MutableState<LiveTvFocusZone>,
    val selectedUrl: MutableState<String?>,
    val fallbackUrl: MutableState<String?>,
    val timestamps: LongArray,
    val playbackController: MutableLongState,
    val channelStates: LinkedHashMap<String, Any>,
    val categoryMap: Map<String, Any>,
    val providerIndex: Int,
    val groupIndex: Int,
    val onChannelSelected: (Any?) -> Unit,
    val channelList: List<Any?>,
    val listCount: Int,
    val errorState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val focusIndex: MutableIntState,
    val focusRequester: FocusRequester,
    val secondaryIndex: MutableIntState,
    val secondaryFocus: FocusRequester
) {
    suspend operator fun invoke() {
        // Waits 16 ms first, so the checks below see any state changes made during the wait.
        delay(16L)
        // Leaves focus and playback alone while either layer is up.
        if (!pickerVisible.value && !overlayVisible.value) {
            // Zones other than the three listed fall through to the empty else branch and do
            // nothing.
            when (playbackState.value) {
                LiveTvFocusZone.TuningTransition -> {
                    resetTuningFocus(timestamps, playbackController, playbackState, secondaryIndex, overlayVisible, secondaryFocus)
                }
                LiveTvFocusZone.Fullscreen,
                LiveTvFocusZone.MiniPreview -> {
                    // Prefers selectedUrl and falls back to fallbackUrl. For example, null and "b"
                    // give "b". If both are null, effUrl is null and is passed on unchanged.
                    val effUrl = selectedUrl.value ?: fallbackUrl.value
                    playSelectedUrl(
                        selectedUrl = selectedUrl,
                        timestamps = timestamps,
                        playbackController = playbackController,
                        channelStates = channelStates,
                        categoryMap = categoryMap,
                        providerIndex = providerIndex,
                        groupIndex = groupIndex,
                        onChannelSelected = onChannelSelected,
                        channelList = channelList,
                        listCount = listCount,
                        errorState = errorState,
                        loadingState = loadingState,
                        playbackState = playbackState,
                        focusIndex = focusIndex,
                        overlayVisible = overlayVisible,
                        focusRequester = focusRequester,
                        effUrl = effUrl
                    )
                }
                else -> {}
            }
        }
    }
}
