/*
 * Wraps a call to dismissVariantPicker in a no-argument function object, so the picker's dismiss
 * logic can be handed to any caller that takes a () -> Unit. The constructor captures Compose
 * state holders, maps, the timestamp array, the channel list and the focus requester. Each
 * invocation passes them on by name, so the callee reads and writes the holders' contents as they
 * are at call time, not as they were when the action was built.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Mutable fields are state holders whose contents dismissVariantPicker can change. providerIndex,
 * groupIndex and listCount are plain values fixed at construction.
 */
private class DismissVariantPickerAction(
    val stateIndex: Int,
    val pickerVisible: MutableState<Boolean>,
    val variantSelections: Map<String, Any>,
    val variantSources: Map<String, Any>,
    val selectedChannel: MutableState<Any?>,
    val selectedVariant: MutableState<Any?>,
    val pickerFocus: MutableState<Any?>,
    val playingChannel: MutableState<Any?>,
    val playbackFocus: MutableState<Any?>,
    val pendingVariant: MutableState<Any?>,
    val playbackController: MutableState<Any?>,
    val currentIndex: MutableLongState,
    val channelStates: LinkedHashMap<String, Any>,
    val errorState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val retryState: MutableState<Any?>,
    val channelTimestamps: LongArray,
    val focusIndex: MutableLongState,
    val categoryMap: Map<String, Any>,
    val providerIndex: Int,
    val groupIndex: Int,
    val onChannelSelected: (Any?) -> Unit,
    val channelList: List<Any?>,
    val listCount: Int,
    val overlayVisible: MutableState<Boolean>,
    val inputIndex: MutableIntState,
    val focusRequester: FocusRequester
) : () -> Unit {
    override fun invoke() {
        // Named arguments keep the many same-typed MutableState parameters from being swapped by
        // position.
        dismissVariantPicker(
            pickerVisible = pickerVisible,
            variantSelections = variantSelections,
            variantSources = variantSources,
            selectedChannel = selectedChannel,
            selectedVariant = selectedVariant,
            pickerFocus = pickerFocus,
            playingChannel = playingChannel,
            playbackFocus = playbackFocus,
            pendingVariant = pendingVariant,
            playbackController = playbackController,
            currentIndex = currentIndex,
            channelStates = channelStates,
            errorState = errorState,
            loadingState = loadingState,
            retryState = retryState,
            channelTimestamps = channelTimestamps,
            focusIndex = focusIndex,
            categoryMap = categoryMap,
            providerIndex = providerIndex,
            groupIndex = groupIndex,
            onChannelSelected = onChannelSelected,
            channelList = channelList,
            listCount = listCount,
            overlayVisible = overlayVisible,
            inputIndex = inputIndex,
            focusRequester = focusRequester
        )
    }
}
