/*
 * Fetches an owner's catalog by building an OwnerCatalogFetch from viewModel.mediaRepository and
 * running it inside coroutineScope, then returns its result.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.OwnerCatalogFetch

class OwnerFetchCoroutine(
    val viewModel: CollectionsViewModel,
    val owner: Owner
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        val repository = viewModel.mediaRepository
        val ownerId = owner.id
        val isNetwork = owner.isNetwork
        // Networks are queried by network id, companies by company id
        val companyIds = if (isNetwork) emptyList() else listOf(ownerId)
        val networkId = if (isNetwork) ownerId else null
        return kotlinx.coroutines.coroutineScope(
            OwnerCatalogFetch(companyIds, repository, 40, networkId)
        )
    }
}
