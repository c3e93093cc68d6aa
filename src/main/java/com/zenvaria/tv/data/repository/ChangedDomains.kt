package com.zenvaria.tv.data.repository

import app.sync2.UserSyncManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The domains each synced change touches, as WatchSyncRepository.observeHistoryChanges reads them:
 * [UserSyncManager.changeEvents] (a profile id and the one domain a stored change or pulled delta
 * touched), one set per event.
 */
val UserSyncManager.changedDomains: Flow<Set<String>>
    get() = changeEvents.map { (_, domain) -> setOf(domain) }
