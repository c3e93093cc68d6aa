/*
 * Wipes live TV caches held in the repository's context: shard files, cached playlist preferences,
 * cached m3u and channel files and the channels database, then sets a flag in prefs.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.util.concurrent.CancellationException

private class LiveTvCacheClearer(
    private val repository: IptvRepository,
    private val prefs: SharedPreferences,
) {
    suspend fun clear() {
        // A failing step skips the remaining steps, so the flag is written only if every earlier
        // call ran without throwing; only cancellation is rethrown.
        runCatching {
            File(repository.context.noBackupFilesDir, "primehub_live_tv_shards").deleteRecursively()
            repository.context.getSharedPreferences("primehub_active_live_playlist_cache", Context.MODE_PRIVATE).edit().clear().apply()
            File(repository.context.filesDir, "iptv_cache").listFiles { file -> file.name.startsWith("m3u_") || file.name.startsWith("live_channels_") }?.forEach { it.delete() }
            repository.context.deleteDatabase("primehub_iptv_channels.db")
            prefs.edit().putBoolean("live_tv_device_lists_v1", true).apply()
        }.onFailure { error ->
            if (error is CancellationException) throw error
        }
    }
}
