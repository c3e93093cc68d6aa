/*
 * Removes a media item from the watchlist through the view model's repository. On success it drops
 * the item from the cached My List and pushes the shortened list. In either case it posts a
 * Portuguese status message with a success or error kind, while cancellation is rethrown.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.CollectionKey
import app.playback3.ActionStatus
import java.util.concurrent.CancellationException

internal class RemoveFromMyListAction(
    private val viewModel: CollectionsViewModel,
    private val item: MediaItem
) {
    suspend operator fun invoke() {
        // Cancellation is passed on; any other failure only marks the action as failed.
        val success = try {
            viewModel.libraryRepository.removeFromWatchlist(item)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        if (success) {
            // If My List was never loaded, nothing local changes, but success is still reported.
            viewModel.loadedLists[CollectionKey.MY_LIST]?.let { current ->
                val remaining = current.filterNot { it.id == item.id && it.mediaType == item.mediaType }
                viewModel.listsVersion++
                viewModel.updateList(
                    CollectionKey.MY_LIST,
                    remaining,
                    true
                )
            }
        }
        val state = viewModel.stateFlow
        // copy keeps every other state field and replaces only the status text and its kind.
        state.value = state.value.copy(
            actionStatus = if (success) "Removido da Minha lista" else "Falha ao atualizar a Minha lista",
            actionStatusKind = if (success) ActionStatus.SUCCESS else ActionStatus.ERROR
        )
    }
}
