/*
 * Holds shared caching state for the home screen: two HttpContext stores keyed by CatalogKey,
 * atomic counters, a gate and a map of pending writes. The two builders wrap the same four inputs
 * in a CatalogKey and call getOrCompute on their own store with a CacheKeySupplier. They differ in
 * the store used, in whether profileId may be null, and in the last supplier argument (0 or 1).
 * The remaining helpers hash strings, strip volatile fields from media items and find the newest
 * on-disk cache file for a row.
 */
package app.home

import app.holder.HttpContext
import com.zenvaria.tv.data.model.CatalogRowType
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.PosterShape
import keys.CatalogKeyBuilder
import util.ParseResult
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.ConcurrentHashMap

val cacheLock =
    CatalogKeyBuilder()
val catalogCache =
    HttpContext<CatalogKey, String>(
        ContentTypes
    )

val profileCache =
    HttpContext<CatalogKey, String>(
        CatalogListSameAs.SAME_AS
    )

/**
 * profileId is nullable here, unlike buildProfileCacheKey, so a key with no profile can be built.
 */
fun buildCatalogCacheKey(
    profileId: String?,
    contentLanguage: String,
    availabilityPolicySignature: String,
    catalogs: List<String>
) = CatalogKey(
    profileId = profileId,
    contentLanguage = contentLanguage,
    availabilityPolicySignature = availabilityPolicySignature,
    catalogs = catalogs
).let { key ->
    catalogCache.getOrCompute(
        key,
        CacheKeySupplier(profileId, contentLanguage, availabilityPolicySignature, catalogs, 0)
    )
}

fun buildProfileCacheKey(
    profileId: String,
    contentLanguage: String,
    availabilityPolicySignature: String,
    catalogs: List<String>
) = CatalogKey(
    profileId = profileId,
    contentLanguage = contentLanguage,
    availabilityPolicySignature = availabilityPolicySignature,
    catalogs = catalogs
).let { key ->
    profileCache.getOrCompute(
        key,
        CacheKeySupplier(profileId, contentLanguage, availabilityPolicySignature, catalogs, 1)
    )
}

val HEX_DIGITS = "0123456789abcdef".toCharArray()

// Lowercase hex of the SHA-256 digest, built from a lookup table.
fun sha256Hex(value: String): String {
    val bytes = MessageDigest.getInstance("SHA-256")
        .digest(value.toByteArray(Charsets.UTF_8))
    // Each byte gives two hex characters, so a 32-byte SHA-256 digest becomes 64 characters.
    val hex = CharArray(bytes.size * 2)
    for (i in bytes.indices) {
        // Kotlin bytes are signed; masking maps e.g. -85 to 171 so the table index is never
        // negative.
        val v = bytes[i].toInt() and 0xFF
        // For 171 (0xAB), 171 ushr 4 is 10, giving 'a', and 171 and 0xF is 11, giving 'b'.
        hex[i * 2] = HEX_DIGITS[v ushr 4]
        hex[i * 2 + 1] = HEX_DIGITS[v and 0xF]
    }
    return String(hex)
}

// Clears volatile fields; rows that are not collections also lose their display details.
fun normalizeCatalog(catalog: MediaItem2): MediaItem2 = catalog.copy(
    studio = null,
    popularity = null,
    posterBlurHash = null,
).let {
    // Collection rows keep their display fields; every other row type is reduced further, with
    // posterShape forced to LANDSCAPE rather than cleared.
    if (catalog.rowType == CatalogRowType.COLLECTION) it
    else it.copy(
        collectionId = null,
        rating = null,
        year = null,
        runtime = null,
        certification = null,
        backdropUrl = null,
        posterUrl = null,
        posterShape = PosterShape.LANDSCAPE,
        hasAired = false,
        logoUrl = null,
        episodeNumber = null,
        isReleased = false
    )
}

/**
 * The greedy first group takes everything before the last underscore that is followed by 16
 * lowercase hex digits, so "home_row_0123456789abcdef.json" yields the row id "home_row".
 */
val CACHE_FILE_PATTERN = Regex("^(.+)_([0-9a-f]{16})\\.json$")

/**
 * Returns the most recently modified regular file whose parsed row id equals rowId, skipping
 * excludeName; null when nothing matches.
 */
fun findLatestCacheFile(dir: File, rowId: String, excludeName: String): File? {
    // listFiles gives null when dir is not a directory or cannot be read, which ends the search
    // with null.
    val files = dir.listFiles() ?: return null
    return files
        .filter { file ->
            if (!file.isFile || file.name == excludeName) return@filter false
            val match = CACHE_FILE_PATTERN.matchEntire(file.name)
            match?.groupValues?.get(1) == rowId   // exact rowId match — no substring leaking
        }
        .maxByOrNull { it.lastModified() }
}

val pendingWrites = ConcurrentHashMap<String, Any>()


/**
 * Atomic counters allow increments from several threads without a lock.
 */
val cacheHits = AtomicLong()

val cacheMisses = AtomicLong()

val cacheWrites = AtomicLong()

val requestGate = ParseResult(6)
