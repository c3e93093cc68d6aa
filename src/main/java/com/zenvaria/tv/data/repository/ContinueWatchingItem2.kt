package com.zenvaria.tv.data.repository

/**
 * Joined: the numbered name ThrottledItem, GatedCatalogFetchContinuation and
 * StringResources.buildItemKey give the Continue Watching entry; ContinueWatchingItemKey builds
 * buildItemKey's key from ContinueWatchingItem, so it is that class.
 */
typealias ContinueWatchingItem2 = ContinueWatchingItem
