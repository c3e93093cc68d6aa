/*
 * Clears stored guide and catalog data in turn: a database, cache directories, filtered cache
 * files and several preference files. Only after that does it set a flag in the injected prefs.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Wipes the live-TV guide and catalog caches and sets the device guide flag
 * in [prefs].
 */
internal class LiveTvCacheReset(
    private val store: IptvRepository,
    private val prefs: SharedPreferences,
) {
    /** Runs the cache reset; failures other than cancellation are ignored. */
    suspend fun perform() {
        // All steps share one runCatching, so a failing step skips the remaining ones, including
        // the flag. Cancellation is rethrown so the calling coroutine still stops.
        runCatching {
            store.context.deleteDatabase("primehub_iptv_epg_index.db")
            File(store.context.cacheDir, "epg_sources").deleteRecursively()
            File(store.context.filesDir, "iptv_cache")
                .listFiles(CacheFileFilter(2))
                ?.forEach { file -> file.delete() }
            listOf(
                "primehub_epg_source_copies",
                "primehub_epg_http_cache",
                "primehub_live_catalog_use",
            ).forEach { name ->
                store.context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply()
            }
            File(store.context.cacheDir, "primehub_live_index").deleteRecursively()
            prefs.edit()
                .putBoolean("live_tv_device_guide_v2", true)
                .apply()
        }.onFailure { error ->
            if (error is CancellationException) throw error
        }
    }
}
