package com.zenvaria.tv.data.repository

// Stores the outcome of the last sync attempt as "ok:<millis>" or "fail:<millis>".
private fun androidx.datastore.preferences.core.MutablePreferences.logResult(syncRepository: SyncRepository, success: Boolean) {
    // The timestamp is the wall-clock time at which this outcome is logged.
    set(syncRepository.syncStatusKey, "${if (success) "ok" else "fail"}:${System.currentTimeMillis()}")
}
