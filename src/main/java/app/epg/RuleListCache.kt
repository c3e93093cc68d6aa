/*
 * Keeps per-playlist rule lists fetched through authHeaders in encrypted files under cacheDir,
 * plus a parsed copy in memory. applyEnabledPlaylists sets which ids count and syncs known
 * playlists whose reported revision differs from the cached one. refreshPlaylists syncs every
 * enabled id once per session id, and refreshAfterDelay syncs one id later. Every sync goes
 * through syncPlaylist, which holds the mutex, sends the cached etag and then keeps, rewrites or
 * deletes the file.
 */
package app.epg

import app.util2.AppHelpers
import com.zenvaria.tv.data.repository.AuthHeaderCoroutine
import com.zenvaria.tv.ui.screens.collections.CollectionFileFilter
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.File
import java.io.StringReader
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

internal class RuleListCache(
    private val cacheDir: File,
    private val authHeaders: AuthHeaderCoroutine,
) {
    private val storage = EncryptedCache.shared
    /**
     * Serialises syncPlaylist calls on this instance. The memory map has its own monitor because
     * loadCached also runs outside this lock.
     */
    private val lock = Mutex()

    // Entries are tied to the file's last-modified time, -1 when there is no file.
    private val cache = HashMap<String, Pair<Long, SourceEntry?>>()

    @Volatile
    private var enabledIds: Set<String> = emptySet()

    @Volatile
    private var loadedPlaylistId: String? = null

    @Volatile
    private var loaded = false

    suspend fun refreshPlaylists(sessionPlaylistId: String?) {
        val sessionId = sessionPlaylistId?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
        // A blank or "null" session id becomes null. A null that matches the stored null also
        // counts as already loaded.
        if (loaded && sessionId == loadedPlaylistId) return

        val ids = enabledIds
        if (ids.isEmpty()) return

        var anyFail = false
        for (id in ids) {
            if (syncPlaylist(id) == CachedStatus.FAILED) anyFail = true
        }
        // loaded stays false after any failure, so the next call retries every enabled id.
        if (!anyFail) {
            loadedPlaylistId = sessionId
            loaded = true
        }
    }

    suspend fun refreshAfterDelay(playlistId: String, delayMs: Long) {
        val id = playlistId.trim()
        if (id !in enabledIds) return

        // enabledIds is checked only before the wait, and the sync result is dropped.
        if (delayMs > 0L) delay(delayMs)
        syncReportsChange(id)
    }

    suspend fun applyEnabledPlaylists(enabled: List<Announcement>) {
        val enabledPlaylists = enabled
        val ids = HashSet<String>()
        for (playlist in enabledPlaylists) {
            ids.add(playlist.playlistId.trim())
        }
        enabledIds = ids

        val knownPlaylists = ArrayList<Announcement>()
        for (playlist in enabledPlaylists) {
            if (playlist.known) knownPlaylists.add(playlist)
        }

        for (playlist in knownPlaylists) {
            val playlistId = playlist.playlistId.trim()
            val cached = loadCached(playlistId.trim())
            // Blank and "null" revisions count as missing. For example, cached "r5" against
            // reported "r6" triggers a sync, while two missing revisions skip it.
            val cachedRevision = cached?.revision.takeIf { revision ->
                !revision.isNullOrEmpty()
            }
            val reportedRevision = playlist.revision?.trim()?.takeIf { revision ->
                revision.isNotEmpty() && revision != "null"
            }
            if (cachedRevision != reportedRevision) {
                syncPlaylist(playlistId)
            }
        }
    }

    suspend fun syncPlaylist(playlistId: String): CachedStatus {
        // The lock is taken before the try, so the finally only unlocks a mutex this call holds.
        lock.lock()
        return try {
            val id = playlistId.trim()
            val local = loadCached(id)
            // The cached etag is only sent when a parsed rule list is cached with it.
            val cachedEtag = local?.takeIf { it.list != null }?.etag
            val remote = try {
                authHeaders.fetch(id, cachedEtag)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            val status = when {
                remote == null -> CachedStatus.FAILED
                remote.unchanged -> CachedStatus.SAME
                else -> {
                    val revision = remote.revision?.trim()?.takeIf {
                        it.isNotEmpty() && it != "null"
                    }
                    // Rules count only with a usable revision, otherwise newRevision is null. For
                    // example, a cached "6" against remote revision "7" with empty rules gives
                    // CHANGED and the file is deleted.
                    val tab = remote.rules?.trim()?.takeIf {
                        revision != null && it.isNotEmpty() && it != "null"
                    }
                    val newRevision = if (revision == null || tab == null) null else revision
                    when {
                        // An equal revision returns SAME and writes nothing, so the etag from the
                        // response is not stored.
                        newRevision == local?.revision -> CachedStatus.SAME
                        else -> {
                            saveCached(id, newRevision, remote.etag, tab)
                            CachedStatus.CHANGED
                        }
                    }
                }
            }
            status
        } finally {
            lock.unlock(null)
        }
    }

    fun clear() {
        cacheDir.listFiles(CollectionFileFilter(3))?.forEach { file ->
            file.delete()
        }
        synchronized(cache) {
            cache.clear()
        }
        // After this, both refresh methods return early until applyEnabledPlaylists runs again.
        enabledIds = emptySet()
        loadedPlaylistId = null
        loaded = false
    }

    private suspend fun syncReportsChange(playlistId: String): Boolean {
        return syncPlaylist(playlistId) == CachedStatus.CHANGED
    }

    private fun loadCached(playlistId: String): SourceEntry? {
        synchronized(cache) {
            val file = fileFor(playlistId)
            // The modified time is the entry's stamp, with -1 when the file is absent. A missing
            // file is therefore remembered, and a rewritten file forces a reload.
            val modified = if (file.exists()) file.lastModified() else -1L
            val hit = cache[playlistId]?.takeIf { it.first == modified }
            if (hit != null) return hit.second

            val loaded = if (modified < 0L) {
                null
            } else {
                // A failure to decrypt or parse, or a missing revision, yields null. That null is
                // cached against the stamp, so the file is not re-read until it changes.
                try {
                    storage.readDecrypted(file)
                        ?.toString(Charsets.UTF_8)
                        ?.let { AppHelpers.parseJsonDocument(StringReader(it)) as? JsonObject }
                        ?.let { json ->
                            val revision = getStringValue(json, "revision") ?: return@let null
                            val etag = getStringValue(json, "etag")
                            val rules = getStringValue(json, "rules")
                            SourceEntry(
                                revision,
                                etag,
                                ChannelListParser.parseChannelList(rules, revision),
                            )
                        }
                } catch (e: Throwable) {
                    null
                }
            }
            cache[playlistId] = Pair(modified, loaded)
            return loaded
        }
    }

    private fun saveCached(playlistId: String, rev: String?, tag: String?, source: String?) {
        val file = fileFor(playlistId)
        // A missing revision or missing rules removes the file instead of writing one.
        if (rev == null || source == null) {
            file.delete()
        } else {
            cacheDir.mkdirs()
            val json = JsonObject()
            json.addProperty("revision", rev)
            if (tag != null) json.addProperty("etag", tag)
            json.addProperty("rules", source)
            val text = json.toString()
            storage.writeEncrypted(file) { text }
        }
        synchronized(cache) {
            // Dropping the entry makes the next loadCached read the file again.
            cache.remove(playlistId)
        }
    }

    private fun fileFor(playlistId: String): File {
        val id = playlistId.trim()
        // Characters other than letters, digits, dot, underscore and hyphen become "_". For
        // example, "a/b c" gives "regras-lista-a_b_c.bin".
        val safeId = Pattern.compile("[^A-Za-z0-9._-]").matcher(id).replaceAll("_")
        return File(cacheDir, "regras-lista-$safeId.bin")
    }

    companion object {
        @Volatile
        var instance: RuleListCache? = null

        /**
         * Returns the trimmed text of a primitive value. It returns null for a missing key, a JSON
         * null, an object or a blank string.
         */
        fun getStringValue(json: JsonObject, key: String): String? {
            val value = json.get(key)
            val direct = value as? JsonPrimitive
            val string = direct?.asString
            return if (string != null) {
                val trimmed = string.trim()
                if (trimmed.isNotEmpty()) trimmed else null
            } else null
        }
    }
}
