/*
 * Implements a no-argument function whose invoke returns one device- or app-bound value chosen by
 * the integer kind: a file path under the files or no-backup directory, a named SharedPreferences,
 * the boot count, a memory snapshot, the network transport label, device identity values, or the
 * result of cancelling a notification. Nothing is cached, so each call re-reads current state from
 * the context. Kinds 1, 2 and 15 also set EncryptedCache.cacheDir to the no-backup directory when
 * it is null, so whichever of them runs first fills that shared value and later calls leave it as
 * is.
 */
package com.zenvaria.tv.data.repository

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.diagnostics.MemorySnapshot
import app.sync3.DeviceIdentityStore
import app.sync3.deviceId
import app.sync3.deviceLabel
import app.epg.EncryptedCache
import java.io.File

// Several small context-bound providers, selected by [kind].
class DeviceStateProvider(val context: Context, val kind: Int) : () -> Any? {
    /**
     * The result is Any?, so callers must cast it to what their kind yields: File for 0 to 2,
     * SharedPreferences for 3, 4, 8, 13, 15 and every unlisted kind, Int for 5, MemorySnapshot?
     * for 6, Unit for 7, String for 10 and String? for 14.
     */
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> File(this.context.filesDir, "account_sync/payload_v1.json")
            1 -> {
                val noBackupFilesDir = this.context.noBackupFilesDir
                if (EncryptedCache.cacheDir == null) {
                    EncryptedCache.cacheDir = noBackupFilesDir
                }
                File(noBackupFilesDir, "handoff/episode")
            }
            2 -> {
                val noBackupFilesDir = this.context.noBackupFilesDir
                if (EncryptedCache.cacheDir == null) {
                    EncryptedCache.cacheDir = noBackupFilesDir
                }
                File(noBackupFilesDir, "handoff/source")
            }
            // Mode 0 is Context.MODE_PRIVATE, the same mode that kinds 8 and 13 name explicitly.
            3 -> this.context.getSharedPreferences("alerta_nao_lancados", 0)
            4 -> this.context.applicationContext.getSharedPreferences("seek_thumbs_network", 0)
            5 -> {
                var bootCount = -1
                // Below API 24 the read is skipped, so the result is -1 there, as it is when the
                // setting is absent.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        bootCount = Settings.Global.getInt(this.context.contentResolver, "boot_count", -1)
                    } catch (e: Throwable) {
                        // Setting not readable: keep -1.
                    }
                }
                bootCount
            }
            6 -> {
                val manager = this.context.getSystemService("activity") as? ActivityManager
                var snapshot: MemorySnapshot? = null
                if (manager != null) {
                    val info = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(info)
                    val totalMem = info.totalMem
                    // A total of zero yields null. Example: availMem of 2147483648 bytes becomes
                    // 2048 MiB, and integer division drops any remainder.
                    if (totalMem > 0L) {
                        // Sizes in MiB.
                        snapshot = MemorySnapshot(info.availMem / 1048576L, totalMem / 1048576L, info.lowMemory)
                    }
                }
                snapshot
            }
            7 -> {
                // Cancels the notification with a null tag and id 685830. Any failure is
                // swallowed, and the kind returns Unit either way.
                runCatching { androidx.core.app.NotificationManagerCompat.from(this.context).cancel(null, 685830) }
                Unit
            }
            8 -> context.getSharedPreferences("primehub_contas_listas", Context.MODE_PRIVATE)
            // Kind 9 (app/monitor ProxyCheckTask posted on the main looper) stands in
            // ProxyCheckPoster: no caller asks for it, and that task can't be built yet.
            // Any exception in this block, like each missing manager, network or capability, gives
            // "desconhecida".
            10 -> runCatching {
                val manager = context.getSystemService("connectivity") as? ConnectivityManager
                    ?: return@runCatching "desconhecida"
                val activeNetwork = manager.activeNetwork ?: return@runCatching "desconhecida"
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                    ?: return@runCatching "desconhecida"
                // The order of checks sets the priority, so a network that reports both Ethernet
                // and Wi-Fi is labelled ethernet.
                when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "movel"
                    else -> "outra"
                }
            }.getOrDefault("desconhecida")
            11 -> DeviceIdentityStore.deviceId(this.context)
            12 -> DeviceIdentityStore.deviceLabel(this.context)
            13 -> context.getSharedPreferences("primehub_telas_v2", Context.MODE_PRIVATE)
            // Returns null when nothing is stored under ultima_conta.
            14 -> context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", Context.MODE_PRIVATE).getString("ultima_conta", null)
            15 -> {
                if (EncryptedCache.cacheDir == null) {
                    EncryptedCache.cacheDir = this.context.noBackupFilesDir
                }
                // Opens the same preferences file as kind 13, but only after the cache directory
                // has been set.
                this.context.getSharedPreferences("primehub_telas_v2", 0)
            }
            else -> context.getSharedPreferences("trava_series_relatos", Context.MODE_PRIVATE)
        }
    }
}
