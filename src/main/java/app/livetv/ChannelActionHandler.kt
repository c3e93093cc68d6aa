/*
 * Handles one callback value in the way set by the mode fixed at construction. Mode 0 toggles the
 * value as a channel id in recents. Mode 1 turns load options into a sort order that a coroutine
 * applies. Any other mode opens the group of each listed category. Every branch then calls
 * io.sentry.f4.E with the dialog state and 1.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.sync.SortOrderUpdate
import app.sync.TvViewModel

class ChannelActionHandler(
    private val viewModel: TvViewModel,
    private val dialogState: q0.b1_2<*>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A value of the wrong type for the mode throws ClassCastException.
                val id = value as String
                viewModel.toggleRecentChannel(id)
                io.sentry.f4.E(dialogState, 1)
            }

            1 -> {
                val order = toSortMode(value as LoadOptions)
                // The sort update runs asynchronously in viewModelScope, so the following E call
                // does not wait for it.
                viewModel.viewModelScope.launch(block = SortOrderUpdate(viewModel, order))
                io.sentry.f4.E(dialogState, 1)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val hiddenCategories = value as List<LiveCategory>
                for (category in hiddenCategories) {
                    // Categories without a group name are skipped.
                    val groupName = category.groupName() ?: continue
                    viewModel.openGroup(category.sourceId, groupName, false)
                }
                io.sentry.f4.E(dialogState, 1)
            }
        }
    }
}
