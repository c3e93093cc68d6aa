/*
 * Keeps one set of app-wide objects behind four holder instances: a device memory reading, a
 * DeviceModeTrialManager and a Coil disk cache for artwork. Each is built on first use and stored
 * in companion fields, so every holder sees the same objects. Art is fetched by fetchRemoteArt,
 * which suspends on an OkHttp call, and stored by writeResponseToCache with its content type.
 * prefetchArt runs both over a list of URLs, skipping fresh entries and stopping near the size
 * limit. The memory reading picks the cache size, and clear drops the reading and the cache handle
 * so the next use rebuilds them.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.network.HttpException
import app.util.AppHelpers
import app.util3.AppUtils
import coil.disk.DiskCache
import com.zenvaria.tv.data.model.MediaItem2
import java.io.IOException
import java.security.KeyStore
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class ArtCacheManager {

    internal companion object {
        @JvmField
        val primary = ArtCacheManager()

        @JvmField
        val secondary = ArtCacheManager()

        @JvmField
        val tertiary = ArtCacheManager()

        @JvmField
        val quaternary = ArtCacheManager()

        /**
         * The holder MainActivityAction 3 asks whether the art cache is enabled: [primary], whose
         * disk cache NetworkRefreshJob fills (no other provider is named in the tree).
         */
        val provider: ArtCacheManager
            get() = primary

        /**
         * The disk cache gets 48 MiB when the memory reading is severe and 96 MiB otherwise.
         */
        private const val maxDiskCacheLightBytes = 48L * 1024L * 1024L
        private const val maxDiskCacheBytes = 96L * 1024L * 1024L
        /**
         * Seven days in milliseconds; an entry whose file was modified longer ago than this counts
         * as stale in isSnapshotFresh.
         */
        private const val artCacheStaleMs = 7L * 24L * 60L * 60L * 1000L
        private const val encPrefix = "enc:v1:"
        private const val androidKeyStoreProvider = "AndroidKeyStore"

        @Volatile
        private var memoryConfigCache: DeviceMemory? = null

        @Volatile
        private var imageLoaderCache: DeviceModeTrialManager? = null

        @Volatile
        private var diskCacheCache: DiskCache? = null

        /**
         * Drops what the holders keep in memory when the app leaves (MainActivity.exitApp, and
         * MainActivity.onDestroy when the activity finishes by another route): the device memory
         * reading and the art disk cache handle, so a later start in the same process measures the
         * device again and reopens the cache. The art stored on disk stays.
         */
        fun clear() {
            // This takes the companion lock, the same one getDiskCache fills under.
            // imageLoaderCache is left as it is.
            synchronized(this) {
                memoryConfigCache = null
                diskCacheCache = null
            }
        }

        fun parseDeviceType(raw: String?): DeviceType? {
            // Any unrecognised value maps to auto: no fixed type (null).
            return when (DeviceModeUtils.normalizeDeviceType(raw)) {
                "tv" -> DeviceType.TV
                "phone" -> DeviceType.PHONE
                "tablet" -> DeviceType.TABLET
                else -> null
            }
        }

        /**
         * The device is placed in a tier from total RAM, the app memory class and the heap limit,
         * and the first matching branch wins. For example, memory class 512 with 2,048 MB of RAM
         * is SEVERE. Class 512 with a 256 MB heap and 4,096 MB of RAM is LOW. Class 512 with a 384
         * MB heap is MID.
         */
        fun buildMemoryConfig(context: Context): DeviceMemory {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val systemMemory = ActivityManager.MemoryInfo().apply {
                if (activityManager != null) {
                    // A failing getMemoryInfo is ignored. totalMem then stays 0, totalRamMb
                    // becomes null, and every RAM comparison is skipped.
                    runCatching { activityManager.getMemoryInfo(this) }
                }
            }
            val totalRamMb = systemMemory.totalMem
                .takeIf { it > 0L }
                ?.let { it / (1024L * 1024L) }
            // With no ActivityManager the class defaults to 256, and that alone makes the tier
            // SEVERE.
            val memoryClassMb = activityManager?.memoryClass ?: 256
            val maxHeapMb = (maxHeapBytes / (1024L * 1024L))
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
            val lowRamDevice = activityManager?.isLowRamDevice == true
            // This flag is only recorded in the result and does not affect the tier.
            val unstableFirmwareBlacklisted = AppHelpers.isBlacklistedDevice(
                manufacturer = Build.MANUFACTURER.orEmpty(),
                model = Build.MODEL.orEmpty(),
                hardware = Build.HARDWARE.orEmpty()
            )
            val tier = when {
                memoryClassMb <= 256 || (totalRamMb != null && totalRamMb <= 2_048L) -> MemoryTier.SEVERE
                lowRamDevice || maxHeapMb <= 256 || (totalRamMb != null && totalRamMb <= 2_560L) -> MemoryTier.LOW
                memoryClassMb <= 384 || maxHeapMb <= 384 -> MemoryTier.MID
                else -> MemoryTier.NORMAL
            }
            return DeviceMemory(
                tier = tier,
                totalRamMb = totalRamMb,
                memoryClassMb = memoryClassMb,
                maxHeapMb = maxHeapMb,
                isSystemLowRam = lowRamDevice,
                firmwareUnstable = unstableFirmwareBlacklisted
            )
        }

        // The configured heap budget, capped by the runtime limit when both are known.
        val maxHeapBytes: Long
            get() {
                // If memoryClassBytes is not positive, the runtime maximum is used on its own. For
                // example, 512 MiB configured against a 256 MiB runtime maximum gives 256 MiB.
                var limit = AppUtils.memoryClassBytes
                // If maxMemory throws, Long.MAX_VALUE is used instead, which leaves a positive
                // configured limit unchanged.
                val runtimeMax = runCatching { Runtime.getRuntime().maxMemory() }.getOrDefault(Long.MAX_VALUE)
                if (limit <= 0L) {
                    limit = runtimeMax
                } else if (runtimeMax > 0L) {
                    limit = minOf(limit, runtimeMax)
                }
                return limit
            }

        /**
         * A non-positive or unlimited heap does not count as small; only 1 byte up to 256 MiB
         * does.
         */
        val isSmallHeapDevice: Boolean
            get() = maxHeapBytes in 1L..(256L * 1024L * 1024L)

        fun isSmallFileSize(sizeFile: Long): Boolean {
            // The size must be above zero and strictly under 128 MiB.
            return sizeFile > 0L && sizeFile < 128L * 1024L * 1024L
        }

        fun isAssetCollectionUrl(url: String?): Boolean {
            // The text check is only a cheap filter, and a percent sign is let through because an
            // encoded path could decode to the segment. Only an exact decoded segment matches:
            // ".../app-collection-assets/a.webp" is true, ".../app-collection-assets-old/a.webp"
            // is false.
            if (url == null || (!url.contains("app-collection-assets") && !url.contains('%'))) return false
            val parsed = url.trim().toHttpUrlOrNull() ?: return false
            return parsed.pathSegments.contains("app-collection-assets")
        }

        @JvmStatic
        fun collectAssetUrls(catalogs: List<MediaItem2>): List<String> {
            // The four art URLs of each item are trimmed, nulls are dropped, and only asset URLs
            // are kept. distinct keeps the first occurrence in order.
            return catalogs
                .flatMap {
                    listOf(
                        it.posterUrl, it.backdropUrl, it.logoUrl,
                        it.heroUrl
                    )
                }
                .mapNotNull { it?.trim() }
                .filter { isAssetCollectionUrl(it) }
                .distinct()
        }

        fun filterAssetUrls(items: List<MediaItem2>): List<String> {
            // Only posters are considered here, with the same trimming, filtering and
            // de-duplication.
            return items
                .map { it.posterUrl?.trim() }
                .filterNotNull()
                .filter { isAssetCollectionUrl(it) }
                .distinct()
        }

        fun writeResponseToCache(
            cache: DiskCache,
            url: String,
            response: Response
        ): DiskCache.Snapshot? {
            // A missing content type is accepted; only a declared non-image type is rejected, and
            // that happens before any cache entry is opened.
            val body = response.body ?: throw IllegalStateException("Resposta sem corpo")
            val mediaType = body.contentType()
            if (mediaType != null && mediaType.type != "image") {
                throw IOException("A arte não veio como imagem")
            }

            // If the cache gives no editor for this key, nothing is written and the caller gets
            // null.
            val editor = cache.edit(url) ?: return null
            try {
                // The metadata file holds "type/subtype", or empty text when the response had no
                // type.
                cache.fileSystem.write(editor.metadata) {
                    writeUtf8(mediaType?.let { type -> "${type.type}/${type.subtype}" }.orEmpty())
                }

                val written = cache.fileSystem.write(editor.data) {
                    body.source().use { source -> writeAll(source) }
                }

                // An empty body is rejected so a zero-byte entry is never committed.
                if (written <= 0L) {
                    throw IOException("A arte veio vazia")
                }

                return editor.commitAndGet()
            } catch (e: Throwable) {
                runCatching { editor.abort() }
                throw e
            }
        }

        fun removeOptimizedVariants(cache: DiskCache, urls: Collection<String>) {
            val variants = ArrayList<String>()
            for (url in urls) {
                val pathEnd = url.indexOfAny(charArrayOf('?', '#')).let { if (it == -1) url.length else it }
                val path = url.substring(0, pathEnd)
                val variant = if (path.endsWith(".opt.webp") && isAssetCollectionUrl(url)) {
                    path.removeSuffix(".opt.webp") + url.substring(pathEnd)
                } else {
                    null
                }
                if (variant != null) {
                    variants.add(variant)
                }
            }
            for (variant in variants) {
                runCatching { cache.remove(variant) }
            }
        }
    }

    fun getMemoryConfig(context: Context): DeviceMemory {
        memoryConfigCache?.let { return it }
        // The application context is used so the shared reading holds no activity.
        return synchronized(this) {
            memoryConfigCache ?: buildMemoryConfig(context.applicationContext).also { memoryConfigCache = it }
        }
    }

    fun getImageLoader(context: Context): DeviceModeTrialManager {
        imageLoaderCache?.let { return it }
        return synchronized(this) {
            imageLoaderCache ?: run {
                val app = context.applicationContext
                // The scope runs on the main thread. Its SupervisorJob keeps one failing child
                // from cancelling the others.
                DeviceModeTrialManager(
                    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
                    PreferencesHolder(app),
                    ProfileLoader(app),
                ).also { imageLoaderCache = it }
            }
        }
    }

    /** Opens the art disk cache for [context] ([getDiskCache]) and hands this holder back. */
    fun get(context: Context): ArtCacheManager = apply { getDiskCache(context) }

    /** Whether the art disk cache is open: [get] opened it and [clear] has not dropped it since. */
    fun isEnabled(): Boolean = diskCacheCache != null

    /**
     * A blank alias is ignored, and any keystore error is swallowed.
     */
    fun deleteKeyStoreAlias(alias: String) {
        if (alias.isBlank()) return
        runCatching {
            val store = KeyStore.getInstance(androidKeyStoreProvider).apply { load(null) }
            if (store.containsAlias(alias)) store.deleteEntry(alias)
        }
    }

    fun getDiskCache(context: Context): DiskCache {
        diskCacheCache?.let { return it }
        return synchronized(Companion) {
            diskCacheCache ?: run {
                // noBackupFilesDir keeps the art out of automatic backup. The size is chosen once,
                // when the cache opens; a later change in tier has no effect until clear.
                val directory = context.applicationContext.noBackupFilesDir.resolve("panel_art_cache")
                DiskCache.Builder()
                    .directory(directory)
                    .maxSizeBytes(
                        if (secondary.getMemoryConfig(context).isSevere()) {
                            maxDiskCacheLightBytes
                        } else {
                            maxDiskCacheBytes
                        }
                    )
                    .build()
                    .also { diskCacheCache = it }
            }
        }
    }

    /**
     * The call is enqueued and the coroutine suspends until the callback fires. Cancelling the
     * coroutine cancels the call, and a response that arrives after cancellation is closed. A
     * non-2xx status closes the response and throws HttpException. Any other response goes back
     * open, and the caller must close it.
     */
    suspend fun fetchRemoteArt(
        client: Call.Factory,
        url: String,
        headers: Headers
    ): Response {
        val request = Request.Builder()
            .url(url)
            .headers(headers)
            .build()
        val call = client.newCall(request)
        val response = suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response) { _, _, _ -> response.close() }
                }
            })
        }
        if (!response.isSuccessful) {
            response.close()
            throw HttpException(response)
        }
        return response
    }

    /**
     * Null counts as not encrypted.
     */
    fun isEncrypted(value: String?): Boolean = value?.startsWith(encPrefix) == true

    fun isSnapshotFresh(cache: DiskCache, snapshot: DiskCache.Snapshot): Boolean {
        val now = System.currentTimeMillis()
        val written = runCatching {
            cache.fileSystem.metadataOrNull(snapshot.data)?.lastModifiedAtMillis
        }.getOrNull()
        // An unknown modification time counts as fresh. For example, an entry written 3 days ago
        // is fresh and one written 8 days ago is stale.
        return written == null || now - written < artCacheStaleMs
    }

    /**
     * Returns how many entries were newly written, and checks for cancellation before each URL.
     * With a 96 MiB limit, the loop stops once the cache holds 72 MiB.
     */
    suspend fun prefetchArt(
        cache: DiskCache,
        client: OkHttpClient,
        urls: Collection<String>,
        delayMs: Long
    ): Int {
        var saved = 0
        for (url in urls) {
            kotlinx.coroutines.currentCoroutineContext().ensureActive()
            // Stop once the cache is three quarters full.
            if (cache.size >= 3 * (cache.maxSize / 4)) break

            val snapshot = cache.get(url)
            if (snapshot != null) {
                val fresh = isSnapshotFresh(cache, snapshot)
                // The snapshot is closed before any download so the entry is not held open while
                // it is rewritten.
                snapshot.close()
                if (fresh) continue
            }

            try {
                fetchRemoteArt(client, url, headersOf()).use { response ->
                    val entry = writeResponseToCache(cache, url, response)
                    if (entry != null) {
                        entry.close()
                        saved++
                    }
                }
            } catch (e: IOException) {
                continue
            } catch (e: HttpException) {
                continue
            }
            // The pause follows only a download attempt that did not throw; cached fresh entries
            // move on at once.
            if (delayMs > 0L) delay(delayMs)
        }
        return saved
    }
}
