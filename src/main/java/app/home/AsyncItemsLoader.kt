package app.home

import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Loads every item in parallel on the view model's IO dispatcher. */
internal suspend fun CoroutineScope.loadItems(viewModel: HomeViewModel, items: List<MediaItem2>, customPatterns: List<String>): List<String> = items.map { item ->
    async(viewModel.ioDispatcher) {
        // Results keep the order of items. If any task throws, awaitAll throws too.
        app.home.SaveItemsTask(item, customPatterns)
    }
}.awaitAll()
