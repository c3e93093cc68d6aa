/*
 * Suspend callback that loads details for one catalog item, by its id, from the repository.
 */
package com.zenvaria.tv.data.repository

class LoadItemCoroutine(
    private val repository: MediaDetailsRepository,
    private val item: CatalogItem,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return repository.loadItemDetails(item.id)
    }
}
