/*
 * Short-circuits: applySyncState runs only after isSyncReady returns true.
 */
package com.zenvaria.tv.data.repository

import zg.k

internal suspend fun IptvRepository.syncReadyLambda(): Boolean =
    isSyncReady() && applySyncState(syncStateFlow().k())
