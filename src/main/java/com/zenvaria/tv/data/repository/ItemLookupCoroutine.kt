/*
 * Fetches a continue-watching item's details by id, always passing 6.
 */
package com.zenvaria.tv.data.repository

private suspend fun MediaDetailsRepository.lookupItem(item: ContinueWatchingItemV2): Any? =
    this.getItemDetails(item.id, 6)
