/*
 * Keeps a playback source under a random 32-character hex reference and hands it back later only
 * to a caller asking for the same media type, id, season and episode. Entries live in a
 * PersistentCache that is built lazily once per process. The cache holds up to 8 entries in
 * memory, turns envelopes into encrypted JSON through KeyedCipher, and backs them with a no-backup
 * folder and a preferences store. Lookups check the schema and an age window of 0 to 2 hours, and
 * they remove entries that fail either check. Sources pass through StreamCopier.copy both when
 * saved and when returned.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.google.gson.Gson
import app.epg.EncryptedCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.StreamCopier
import java.io.File
import java.util.UUID

internal object PlaybackSourceTransferStore {
    /**
     * The record persisted per reference. The schema field defaults to the current SCHEMA, so
     * every envelope built by saveSource passes the schema check, while a parsed envelope keeps
     * whatever schema it was stored with.
     */
    internal data class Envelope(
        val storedAtMs: Long,
        val mediaType: String,
        val mediaId: Int,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val source: Stream2,
        val isAutomatic: Boolean,
        val schema: Int = SCHEMA,
    )

    private const val PREFS = "playback_source_transfer_v2"
    private const val FOLDER = "handoff/source"
    private const val PREFIX = "source_"
    private const val SCHEMA = 3
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private const val TTL_MS = 2 * 60 * 60 * 1_000L
    private const val MAX_ENTRIES = 8
    private val gson = Gson()
    /**
     * A reference must be exactly 32 lowercase hex characters, the shape of a UUID with its dashes
     * removed.
     */
    private val refPattern = Regex("[a-f0-9]{32}")
    @Volatile private var clock: () -> Long = System::currentTimeMillis
    @Volatile private var cipher: KeyedCipher = KeyedCipher(EncryptedCache("acmetv_handoff_source_v1"))

    @Volatile private var handoffStore: PersistentCache? = null
    /**
     * Double-checked initialisation: the volatile read skips the lock once the store exists, and
     * the second check inside synchronized stops two threads from each building one. The store
     * keeps the application context rather than the caller's context.
     */
    private fun store(context: Context): PersistentCache = handoffStore ?: synchronized(this) {
        handoffStore ?: createStore(context.applicationContext).also { handoffStore = it }
    }
    private fun createStore(context: Context) =
        PersistentCache(
            memoryLimit = MAX_ENTRIES,
            clock = { now() },
            encode = { envelope: Envelope -> encryptEnvelope(envelope) },
            decode = { stored: String -> decryptEnvelope(stored) },
            directory = { File(context.noBackupFilesDir, FOLDER) },
            isEncrypted = { text: String -> isEncrypted(text) },
            durable = PreferenceStore(context, PREFS, PREFIX, ::parse),
            normalizeKey = { normalizeRef(it) },
        )

    fun saveSource(
        context: Context,
        mediaType: MediaType,
        mediaId: Int,
        season: Int?,
        episode: Int?,
        source: Stream2,
        isAutomatic: Boolean,
    ): String {
        // A dashless random UUID is 32 lowercase hex characters, so the returned id always passes
        // normalizeRef.
        val id = UUID.randomUUID().toString().replace("-", "")
        // The type is stored as the enum name and compared by name on lookup; the timestamp comes
        // from now() so age checks use the same clock.
        val entry = Envelope(now(), mediaType.name, mediaId, season, episode, StreamCopier.copy(source), isAutomatic)
        store(context).put(id, entry)
        return id
    }

     suspend fun evict(context: Context, id: String?) {
        // Null, blank-padded-but-malformed or non-hex ids return without touching the store.
        val ref = normalizeRef(id) ?: return
        val store = store(context)
        // Removes the ref only when the store reports it present; removal runs on the IO
        // dispatcher.
        if (!store.isMissing(ref)) withContext(Dispatchers.IO) { store.remove(ref) }
    }

    fun findCachedSource(
        context: Context,
        id: String?,
        mediaType: MediaType,
        mediaId: Int,
        season: Int?,
        episode: Int?,
    ): Stream2? {
        val ref = normalizeRef(id) ?: return null
        val store = store(context)
        val entry = store.getMemory(ref) ?: return null
        val age = now() - entry.storedAtMs
        // The range check rejects both expiry and a future timestamp. For example, an entry stored
        // 7,200,001 ms ago or with a negative age is removed and null is returned.
        if (entry.schema != SCHEMA || age !in 0..TTL_MS) { store.remove(ref); return null }
        // A mismatch on type, id, season or episode returns null but leaves the entry stored,
        // unlike the expiry path.
        return entry.source.takeIf {
            entry.mediaType == mediaType.name &&
                entry.mediaId == mediaId &&
                entry.seasonNumber == season &&
                entry.episodeNumber == episode
        }?.let { StreamCopier.copy(it) }
    }

    /**
     * True only for a current-schema automatic entry whose age is within 0..2 h.
     */
    fun hasFreshSource(context: Context, id: String?): Boolean =
        normalizeRef(id)?.let { store(context).getMemory(it) }
            ?.let { it.schema == SCHEMA && it.isAutomatic && (now() - it.storedAtMs) in 0..TTL_MS } ?: false

    /**
     * A null from the cipher short-circuits to null; otherwise parse validates the JSON.
     */
    internal fun decryptEnvelope(stored: String): Envelope? = cipher.decrypt(stored)?.let { parse(it) }
    internal fun encryptEnvelope(envelope: Envelope): String? = cipher.encrypt(gson.toJson(envelope))
    internal fun isEncrypted(text: String): Boolean = cipher.isEncrypted(text)
    internal fun now(): Long = clock()

    // Gson can leave non-null fields unset, so incomplete entries are rejected.
    @Suppress("SENSELESS_COMPARISON")
    internal fun parse(text: String): Envelope? =
        runCatching { gson.fromJson(text, Envelope::class.java) }.getOrNull()
            ?.takeIf { it.source != null && it.mediaType != null }

    /**
     * Trimming and lowercasing let a padded or uppercase copy of a valid reference match; anything
     * else yields null.
     */
    private fun normalizeRef(id: String?): String? =
        id?.trim()?.lowercase()?.takeIf { it.matches(refPattern) }
}
