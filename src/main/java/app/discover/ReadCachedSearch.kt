/*
 * Reads a cached discover search result from a per-key JSON file and returns it only if it is
 * recent, complete and fully playable. Stale or unusable-but-valid entries leave the file in
 * place, while parse failures and missing required fields delete it.
 */
package app.discover

import media.ItemValidator
import java.io.File

fun readCachedSearch(repo: MediaRepository, request: String): MessageFrame? {
    val file = CacheFiles.fileForKey(File(repo.context.cacheDir, "search_discover_v2"), request)
    // The current time is taken before reading, so age is measured from the start of the call.
    val now = System.currentTimeMillis()
    if (!file.isFile) return null

    try {
        // Gson returns null for an empty file. error() then turns that into an exception, which
        // leads to the delete below.
        val cached = file.inputStream().reader().use { reader ->
            CacheFiles.gson.fromJson(reader, MessageFrame::class.java)
        } ?: error("Required value was null.")

        // Entries older than six hours are ignored.
        if (now - cached.savedAtMs !in 0L until 21_600_000L) return null

        // One unplayable item drops its whole category, and empty categories are dropped as well.
        val categories = cached.categories.map { c ->
            c.copy(items = c.items.map { it.copy() })
        }.filter { c ->
            c.items.isNotEmpty() && c.items.all { ItemValidator.isPlayableItem(it) }
        }
        if (categories.isEmpty()) return null

        // A null availability mode or state throws here, so an entry without these fields is
        // deleted instead of returned.
        return MessageFrame(
            categories = categories,
            availabilityMode = cached.availabilityMode ?: error("Required value was null."),
            availabilityState = cached.availabilityState ?: error("Required value was null."),
            savedAtMs = cached.savedAtMs
        )
    } catch (e: Exception) {
        // An unreadable or incomplete cache entry is discarded below.
    }
    // Reached only when reading, parsing or building the result threw.
    file.delete()
    return null
}
