/*
 * Adapts focusChannelList to a (String) -> Unit callback. The constructor captures focus, lookup,
 * list-range, search, scroll and selection state, and each call forwards all of it together with
 * the key argument. The object keeps no state of its own. Any change happens inside
 * focusChannelList through the shared Compose states and the focus requester.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

private class OverlayLambda(
    private val focusedChannel: MutableState<EnrichedChannel?>,
    private val focusedChannelIds: LongArray,
    private val focusTimeState: MutableLongState,
    private val channelLookup: LinkedHashMap<Long, EnrichedChannel>,
    private val groupedChannels: Map<String, List<EnrichedChannel>>,
    private val firstIndex: Int,
    private val lastIndex: Int,
    private val onChannelSelected: (EnrichedChannel) -> Unit,
    private val channelList: List<EnrichedChannel>,
    private val listIndex: Int,
    private val searchQuery: MutableState<String?>,
    private val scrollState: MutableState<LazyListState?>,
    private val selectedState: MutableState<List<String>>,
    private val selectedIndex: MutableIntState,
    private val focusRequesterState: MutableState<FocusRequester?>,
    private val focusRequester: FocusRequester,
) : (String) -> Unit {
    /**
     * Each call reuses the same captured values. firstIndex, lastIndex and listIndex stay fixed
     * for this instance, while the MutableState fields are read at call time.
     */
    override fun invoke(key: String) {
        // Arguments are passed by name, so many parameters of the same type cannot be swapped by
        // position.
        focusChannelList(
            focusedChannel = focusedChannel,
            focusedChannelIds = focusedChannelIds,
            focusTimeState = focusTimeState,
            channelLookup = channelLookup,
            groupedChannels = groupedChannels,
            firstIndex = firstIndex,
            lastIndex = lastIndex,
            onChannelSelected = onChannelSelected,
            channelList = channelList,
            listIndex = listIndex,
            searchQuery = searchQuery,
            scrollState = scrollState,
            selectedState = selectedState,
            selectedIndex = selectedIndex,
            focusRequesterState = focusRequesterState,
            focusRequester = focusRequester,
            key = key,
        )
    }
}
