/*
 * Waits 4 seconds, then uploads the item and pending lists with the user id read before the wait.
 * Does nothing when both lists are empty.
 */
package app.home

import com.zenvaria.tv.data.repository.LauncherRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RetryUploadTask(
    val homeViewModel: HomeViewModel,
    val scope: CoroutineScope
) {
    suspend operator fun invoke(pair: Pair<List<*>, List<*>>) {
        val items = pair.first
        val pending = pair.second
        if (items.isEmpty() && pending.isEmpty()) {
            return
        }
        val token = homeViewModel.settingsRepository.currentUserId()
        delay(4000L)
        // Upload failures are caught and discarded.
        runCatching {
            val launcher: LauncherRepository = homeViewModel.apiClient
            launcher.uploadItems(items, pending, token)
        }
    }
}
