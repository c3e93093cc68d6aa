/*
 * Adapts viewModel.refreshItem(item, index) into a suspending block launchable in a coroutine
 * scope, ignoring the scope.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope

class ItemRefresh(
    private val viewModel: HomeViewModel,
    private val item: MediaItem,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.refreshItem(item, index)
    }
}
