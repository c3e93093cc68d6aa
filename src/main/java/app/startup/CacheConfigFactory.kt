/*
 * Returns a lambda that does no work until it is invoked, and every call then builds a new Coil
 * cache. Both branches rank the device with the application's low- and high-memory checks and read
 * the heap through effectiveHeapBytes. The memory branch uses fixed tiers, which change only for
 * small heaps on pre-O devices. The disk branch picks a tier from storage and then shrinks it in
 * proportion to a heap under 128 MB.
 */
package app.startup

import android.os.Build
import app.util3.AppUtils
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.zenvaria.tv.ZenvariaApplication

/**
 * Builds the image memory cache (type 0) or the image disk cache (any other type),
 * sized by device class, heap and free storage.
 */
fun cacheConfigFactory(
    type: Int,
    application: ZenvariaApplication,
    debugMode: Boolean
): () -> Any = {
    when (type) {
        0 -> {
            val mem = MemoryCache.Builder(application)
            if (application.isLowMemory()) {
                val old = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                val heapBytes = effectiveHeapBytes()
                mem.maxSizeBytes(
                    if (old && heapBytes > 0L && heapBytes < (128L shl 20)) {
                        // The size is 7.5% of the heap, clamped to 4–12 MB: a 96 MB heap gives 7.2
                        // MB and a 32 MB heap gives 4 MB.
                        minOf(12L shl 20, maxOf(heapBytes * 75 / 1000, 4L shl 20)).toInt()
                    } else {
                        12 shl 20
                    }
                )
            } else if (application.isHighMemory()) {
                mem.maxSizeBytes(40 shl 20)
            } else {
                mem.maxSizeBytes(if (debugMode) 48 shl 20 else 64 shl 20)
            }
            mem.build()
        }
        else -> {
            val diskCacheBuilder = DiskCache.Builder()
            diskCacheBuilder.directory(application.cacheDir.resolve("image_cache"))
            val lowMemory = application.isLowMemory()
            val highMemory = application.isHighMemory()
            // Free storage plus what the image cache already occupies.
            val availableBytes = runCatching {
                val cacheRoot = application.cacheDir.resolve("image_cache")
                val availableSpace = application.cacheDir.usableSpace
                // A missing directory returns null and counts as 0, and only top-level files are
                // counted; any failure makes the total 0, which selects the smallest tiers.
                val diskUsage = cacheRoot.listFiles()?.sumOf { file ->
                    if (file.isFile) file.length() else 0L
                } ?: 0L
                availableSpace + diskUsage
            }.getOrDefault(0L)
            val heapBytes = effectiveHeapBytes()
            var requestedMax = when {
                lowMemory -> if (availableBytes < (1536L shl 20)) 128L shl 20 else 192L shl 20
                highMemory -> when {
                    availableBytes >= (2048L shl 20) -> 256L shl 20
                    availableBytes >= (1536L shl 20) -> 192L shl 20
                    else -> 160L shl 20
                }
                // Devices that are neither low nor high memory get 128 MB unless debugMode is set.
                !debugMode -> 128L shl 20
                availableBytes >= (2048L shl 20) -> 320L shl 20
                else -> 256L shl 20
            }
            // Scale the budget down on small heaps, but not below 48 MB.
            if (heapBytes > 0L && heapBytes < (128L shl 20) && requestedMax > 0L) {
                // This computes requestedMax × heapBytes / 128 MB from quotient and remainder: 256
                // MB with a 64 MB heap gives 128 MB, which is capped to the 64 MB heap and stays
                // above the 48 MB floor, so the result is 64 MB.
                val classBoundedLimit = requestedMax / (128L shl 20) * heapBytes +
                    requestedMax % (128L shl 20) * heapBytes / (128L shl 20)
                requestedMax = minOf(requestedMax, maxOf(minOf(classBoundedLimit, heapBytes), 48L shl 20))
            }
            diskCacheBuilder.maxSizeBytes(requestedMax)
            diskCacheBuilder.build()
        }
    }
}

/**
 * The memory class limit capped by the runtime's max heap, or the max heap when no limit is known.
 */
private fun effectiveHeapBytes(): Long {
    var heapBytes = AppUtils.memoryClassBytes
    val maxMemory = try {
        Runtime.getRuntime().maxMemory()
    } catch (e: Throwable) {
        // With Long.MAX_VALUE the memory class is used uncapped, and if that class is unknown no
        // heap scaling happens.
        Long.MAX_VALUE
    }
    if (heapBytes <= 0L) {
        heapBytes = maxMemory
    } else if (maxMemory > 0L) {
        heapBytes = minOf(heapBytes, maxMemory)
    }
    return heapBytes
}
