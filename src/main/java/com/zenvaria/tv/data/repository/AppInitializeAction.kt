package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import app.core.DeviceModeUtils
import core.dataStore
import app.sync3.ProbeConfig
import app.util2.AppHelpers

/** Runs the reset sequence: account state, device mode, stored preferences and local data, then shared caches. */
internal suspend fun SessionRepository.appInitialize(  ) {
    clearAccountState()
    DeviceModeUtils.syncDeviceMode(context)
    // Clears every stored preference, not only account keys.
    context.dataStore.edit { it.clear() }
    AppHelpers.clearLocalData(context)
    // The pinned cache survives; other local data is removed.
    clearLocalData(preservePinnedCache = true)
    ProbeConfig.cachedValue = ""
    FootballCache.clearCache()
}
