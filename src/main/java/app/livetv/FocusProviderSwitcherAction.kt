/*
 * Packages focusProviderSwitcher as a () -> Unit so it can be passed as a callback. Each call
 * forwards the captured providers, timestamp array, state holders and both focus requesters, so
 * the callee works on their current contents.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

private class FocusProviderSwitcherAction(
    val providers: List<Any?>,
    val timestamps: LongArray,
    val playbackState: MutableLongState,
    val providerIndex: MutableState<Any?>,
    val groupIndex: MutableIntState,
    val pickerVisible: MutableState<Any?>,
    val providerFocus: FocusRequester,
    val channelFocus: FocusRequester
) : () -> Unit {
    override fun invoke() {
        focusProviderSwitcher(
            providers = providers,
            timestamps = timestamps,
            playbackState = playbackState,
            providerIndex = providerIndex,
            groupIndex = groupIndex,
            pickerVisible = pickerVisible,
            providerFocus = providerFocus,
            channelFocus = channelFocus
        )
    }
}
