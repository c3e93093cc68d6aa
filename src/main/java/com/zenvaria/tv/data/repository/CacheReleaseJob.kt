package com.zenvaria.tv.data.repository

private class CacheReleaseJob {
    /**
     * Delegates entirely to preferences.clear(); this job holds no state of its own.
     */
    suspend fun run(preferences: androidx.datastore.preferences.core.MutablePreferences) {
        preferences.clear()
    }
}
