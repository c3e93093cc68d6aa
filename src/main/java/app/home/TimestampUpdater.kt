package app.home

import com.zenvaria.tv.data.model.MediaItem2

class TimestampUpdater(
    private val repo: HomeViewModel2,
    private val items: List<MediaItem2>,
    private val key: String,
    private val timestamp: Long,
) {
    suspend fun update() {
        // A failing restriction check aborts without saving; empty lists skip it.
        if (items.isNotEmpty()) {
            val isGate = try { repo.authRepository.isProfileRestricted() } catch (e: Throwable) { return }
            if (isGate) return
        }
        // Only persist when this timestamp is newer than the last one saved for the key
        var previous: Long? = null
        val persisted = synchronized(repo.appSettings) {
            // A missing key counts as 0, and the compare and write share one lock.
            previous = repo.appSettings.rowTimestamps[key]
            if (timestamp > (previous ?: 0L)) {
                repo.appSettings.rowTimestamps[key] = timestamp
                true
            } else false
        }
        if (!persisted) return
        // A failed save restores the previous timestamp so a later attempt can persist the row.
        runCatching { repo.dataStore.saveRow(key, items) }.onFailure {
            synchronized(repo.appSettings) {
                if (repo.appSettings.rowTimestamps[key] == timestamp) {
                    previous?.let { repo.appSettings.rowTimestamps[key] = it } ?: repo.appSettings.rowTimestamps.remove(key)
                }
            }
        }
    }
}
