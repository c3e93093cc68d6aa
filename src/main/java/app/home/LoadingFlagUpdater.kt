/*
 * Sets currentItem to false when source is off or no target item is set, and otherwise to whether
 * the account repository lists the target in the watchlist by its id and media type.
 */
package app.home

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.MediaItem

class LoadingFlagUpdater(
  private val viewModel: HomeViewModel,
  private val source: MutableState<Boolean>,
  private val target: MutableState<MediaItem?>,
  private val currentItem: MutableState<Boolean>,
) {
  suspend fun update() {
    if (!source.value) {
      currentItem.value = false
      return
    }
    val value = target.value
    if (value == null) {
      currentItem.value = false
    } else {
      currentItem.value = viewModel.accountRepository.isInWatchlist(value.id, value.mediaType)
    }
  }
}
