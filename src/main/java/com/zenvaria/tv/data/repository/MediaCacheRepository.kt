package com.zenvaria.tv.data.repository

/**
 * MediaCacheRepository is [MediaDetailsRepository] under another name (rule 1): its one user,
 * DeleteCachedEntryJob, deletes a [CacheKind] entry's file of its details disk cache
 * (detailsDisk.fileFor(kind, key)), and MediaDetailsRepository's diskCache is the tree's JSON disk
 * cache of fetched details by CacheKind (the other JsonDiskCache, ContinueWatchingRowCache's, is private).
 */
typealias MediaCacheRepository = MediaDetailsRepository
