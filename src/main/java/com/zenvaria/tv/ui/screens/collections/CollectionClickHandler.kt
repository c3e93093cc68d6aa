/*
 * Routes a click to onAction and picks how to read the clicked value from kind. The state field is
 * shared: kind 0 writes false into it, while the other kinds read a ChannelEntry from it, so state
 * must hold that entry before those clicks arrive.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import app.details.ChannelEntry
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

private class CollectionClickHandler(
    private val kind: Int,
    private val onAction: (MediaType, Int?) -> Unit,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val item = value as MediaItem
                state.value = false
                notifyItemSelected(onAction, item)
            }
            1 -> {
                // Kind 1 looks in items and every other kind looks in pageItems; a null lookup
                // result skips onAction.
                val index = value as Int?
                val items = (state.value as ChannelEntry).items
                (wf.o_2.S(index, items) as MediaItem?)?.let { item ->
                    onAction(item.mediaType, item.id)
                }
            }
            else -> {
                val index = value as Int?
                val items = (state.value as ChannelEntry).pageItems
                (wf.o_2.S(index, items) as MediaItem?)?.let { item ->
                    onAction(item.mediaType, item.id)
                }
            }
        }
    }
}
