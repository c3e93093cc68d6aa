/*
 * Delegates deleting the given SortMode token to the view model's repository.
 */
package app.sync

import com.zenvaria.tv.data.repository.SortMode

private suspend fun TvViewModel.deleteItem(token: SortMode) {
    iptvRepository.deleteItem(token)
}
