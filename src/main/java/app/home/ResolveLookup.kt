package app.home

import com.zenvaria.tv.data.repository.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Lets one catalog item through only if the kids-content check passes; a null result means the
 * item is dropped.
 */
class ResolveLookup(
    private val semaphore: Semaphore,
    private val item: CatalogItem,
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> CatalogItem? {

    // Keeps the item only when the repository allows it; the check runs under the shared permit.
    override suspend fun invoke(coroutineScope: CoroutineScope): CatalogItem? =
        semaphore.withPermit {
            val allowed = viewModel.kidsContentRepository.isAllowed(item.mediaType, item.id, false)
            if (allowed) item else null
        }
}
