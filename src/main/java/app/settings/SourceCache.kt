package app.settings

import android.content.Context
import com.zenvaria.tv.data.repository.AccountSyncStore
import app.details.LongBitSet

/**
 * Caches parsed settings, per store revision and per content (keyed by content length and hash).
 */
public object SourceCache {
    private val lock: Any = Any()

    @Volatile
    private var sourceSnapshot: LongBitSet? = null

    @Volatile
    private var hashedSourceCache: Pair<Long, SettingsState>? = null

    /** Reads the stored payload and caches its parsed result for the current revision. */
    public suspend fun refreshSource(store: AccountSyncStore) {
        // The revision can change while the payload is read; such a read is discarded
        // and retried, at most three attempts in all.
        repeat(3) {
            val rev = store.getChanges().value
            val cached = sourceSnapshot
            // This revision is already cached, so the payload is not read again.
            if (cached != null && cached.bits == rev) return
            val json = store.readPayloadFile()
            // A null read while a payload exists ends the refresh without caching, so empty
            // settings are never stored for a revision that has data.
            if (json == null && store.hasPayload()) return
            // The revision moved during the read, so this attempt is dropped and retried.
            if (store.getChanges().value != rev) return@repeat
            cacheSource(rev, json)
            return
        }
    }

    /** Returns the cached result unless [revision] is newer than the cached one. */
    public fun cacheSource(revision: Long, json: String?): SettingsState {
        synchronized(lock) {
            val cached = sourceSnapshot
            // An entry with an equal or newer revision is kept, so a late refresh can never
            // replace newer data.
            if (cached != null && cached.bits >= revision) return cached.overflow as SettingsState
            val source = sourceForKey(json)
            sourceSnapshot = LongBitSet(revision, source)
            return source
        }
    }

    /** Parses [json], reusing the last result for identical content. */
    public fun sourceForKey(json: String?): SettingsState {
        // Blank or null content gives EMPTY without parsing and leaves the cache as it is.
        if (json.isNullOrBlank()) return SettingsState.EMPTY
        // Length in the high 32 bits, hash in the low 32 bits.
        val key = json.length.toLong() shl 32 or (json.hashCode().toLong() and 0xffff_ffffL)
        // Lock-free fast path; the check is repeated under the lock so the same content is not
        // parsed twice.
        hashedSourceCache?.let { if (it.first == key) return it.second }
        synchronized(lock) {
            hashedSourceCache?.let { if (it.first == key) return it.second }
            // Only the last parsed content is kept; new content replaces it.
            return SettingsJsonParser.parse(json).also { hashedSourceCache = key to it }
        }
    }

    /** Collects the store's revision changes; never returns. */
    public suspend fun awaitRepositoryReady(context: Context): Nothing {
        val store = AccountSyncStore.getInstance(context)
        // Every revision change starts a refresh.
        store.getChanges().collect { refreshSource(store) }
    }
}
