/*
 * Keeps a short-lived, encrypted record of the exact episode identity picked for a TV title, under
 * a 32-hex-character ref that callers pass along. createHandoff writes the record. consumeHandoff
 * falls back to store.load on the IO dispatcher when the store reports the key missing, while
 * resolveEpisode and refreshHandoff look only at getMemory and drop any stale or mismatched
 * record. Each record is turned into Gson JSON and then encrypted on write, and the reverse
 * happens on read.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import app.epg.EncryptedCache
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaType
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.UUID

/** Passes an exact episode identity on to playback under a random reference id.
 * Entries are stored encrypted and expire after [TTL_MS]. */
object EpisodeHandoff {
    private const val FOLDER = "handoff/episode"
    private const val LEGACY_PREFS = "episode_identity_transfer_v1"
    private const val LEGACY_PREFIX = "episode_"
    private const val SCHEMA = 1
    /**
     * Two hours, so 2 × 60 × 60 × 1000 = 7,200,000 ms; both isFresh and the store use it.
     */
    const val TTL_MS = 2L * 60L * 60L * 1000L
    private const val MAX_ENTRIES = 16

    @Volatile private var handoffStore: PersistentCache? = null
    /**
     * Every timestamp here, and every timestamp the store uses, comes from this supplier, so
     * replacing it shifts all TTL checks together.
     */
    @Volatile private var clock: () -> Long = ClockMillisSupplier
    private val gson = Gson()
    /**
     * Matches a random UUID with its four dashes removed, which leaves 32 lowercase hex
     * characters.
     */
    private val refPattern = Regex("[a-f0-9]{32}")

    // Encrypts envelopes before they are stored.
    @Volatile private var cipher: KeyedCipher = KeyedCipher(EncryptedCache("primehub_handoff_episode_v1"))

    private data class ProgressState(
        val schema: Int,
        // Moved forward by refreshHandoff.
        val storedAtMs: Long,
        val mediaType: String,
        val tmdbId: Int,
        val identity: EpisodeIdentity
    )

    /**
     * The reader decrypts and then parses, and the writer serializes and then encrypts; legacy
     * preference entries go straight to parseEnvelope with no decryption.
     */
    private fun createStore(context: Context): PersistentCache =
        PersistentCache(
            folder = FOLDER,
            maxEntries = MAX_ENTRIES,
            ttlMs = TTL_MS,
            storeType = ProgressState::class.java,
            reader = { _, raw -> readEnvelope(raw) },
            writer = { raw -> encodeEnvelope(raw) },
            legacySource = PreferenceStore(context, LEGACY_PREFS, LEGACY_PREFIX, ::parseEnvelope),
            clock = { currentTime() }
        )

    /**
     * The volatile read skips locking once the store is set, and the second check inside
     * synchronized stops two threads from building two stores; the application context keeps no
     * Activity alive in this singleton.
     */
    private fun getHandoffStore(context: Context): PersistentCache = handoffStore
        ?: synchronized(this) { handoffStore ?: createStore(context.applicationContext).also { handoffStore = it } }

    fun createHandoff(context: Context, mediaType: MediaType, tmdbId: Int, identity: EpisodeIdentity?): String? {
        // Kind is not checked here, but isFresh later treats any identity whose kind is not 1 as
        // stale.
        if (mediaType != MediaType.TV || tmdbId <= 0 || identity == null || !identity.isComplete()) return null
        val ref = UUID.randomUUID().toString().replace("-", "")
        val stored = ProgressState(
            schema = SCHEMA,
            storedAtMs = currentTime(),
            mediaType = mediaType.name,
            tmdbId = tmdbId,
            identity = identity
        )
        getHandoffStore(context).put(ref, stored)
        return ref
    }

    /** Renews a fresh handoff for the same title and episode with the given
     * identity; an entry that does not match is dropped. */
    fun refreshHandoff(
        context: Context,
        ref: String?,
        mediaType: MediaType,
        tmdbId: Int,
        identity: EpisodeIdentity
    ) {
        val safeRef = normalizeKey(ref) ?: return
        if (mediaType != MediaType.TV || tmdbId <= 0 || !identity.isComplete() || identity.kind != 1) return
        val store = getHandoffStore(context)
        // Nothing is renewed when the entry is absent from the in-memory view.
        val stored = store.getMemory(safeRef) as ProgressState? ?: return
        val now = currentTime()
        if (!isFresh(stored, now) || stored.mediaType != mediaType.name || stored.tmdbId != tmdbId ||
            stored.identity.season != identity.season || stored.identity.episode != identity.episode) {
            store.remove(safeRef)
            return
        }
        // The copy keeps schema, type and id, so the two-hour window starts again from now with
        // the new identity.
        store.put(safeRef, stored.copy(storedAtMs = now, identity = identity))
    }

    /** Loads the entry for [ref] on the IO dispatcher; true when one was found. */
    suspend fun consumeHandoff(context: Context, ref: String?): Boolean {
        val safeRef = normalizeKey(ref) ?: return false
        val store = getHandoffStore(context)
        // When the key is not reported missing, the answer comes from memory without a thread
        // switch.
        if (!store.isMissing(safeRef)) return store.getMemory(safeRef) != null
        return withContext(Dispatchers.IO) { store.load(safeRef) } != null
    }

    /** Returns the stored identity only when it is fresh and matches type, TMDB id,
     * season and episode; otherwise drops the entry and falls back to season/episode. */
    fun resolveEpisode(
        context: Context,
        ref: String?,
        mediaType: MediaType,
        tmdbId: Int,
        season: Int?,
        episode: Int?
    ): EpisodeIdentity {
        val safeRef = normalizeKey(ref) ?: return EpisodeIdentity.create(season, episode)
        val store = getHandoffStore(context)
        val stored = store.getMemory(safeRef) as ProgressState?
            ?: return EpisodeIdentity.create(season, episode)
        val fresh = isFresh(stored, currentTime()) &&
            stored.mediaType == mediaType.name &&
            stored.tmdbId == tmdbId &&
            stored.identity.season == season &&
            stored.identity.episode == episode
        // Removing on mismatch stops a later call with the same ref from picking up the old
        // identity.
        return if (fresh) stored.identity else {
            store.remove(safeRef)
            EpisodeIdentity.create(season, episode)
        }
    }

    /**
     * Age must fall in 0..TTL_MS. An entry stored at 1,000 and read at 500 gives −500 and is
     * rejected; read at 7,201,001 it gives 7,200,001 and is also rejected.
     */
    private fun isFresh(stored: ProgressState, now: Long): Boolean =
        stored.schema == SCHEMA &&
            stored.identity.kind == 1 &&
            stored.identity.isComplete() &&
            (now - stored.storedAtMs) in 0..TTL_MS

    fun isEncrypted(text: String): Boolean = cipher.isEncrypted(text)

    private fun readEnvelope(raw: String): ProgressState? =
        cipher.decrypt(raw)?.let(::parseEnvelope)

    private fun encodeEnvelope(stored: ProgressState): String =
        cipher.encrypt(gson.toJson(stored))

    private fun currentTime(): Long = clock()

    /**
     * Gson can leave non-null Kotlin properties null when the JSON lacks them, hence the null
     * checks; parse errors also become null.
     */
    private fun parseEnvelope(raw: String): ProgressState? =
        runCatching { gson.fromJson(raw, ProgressState::class.java) }
            .getOrNull()?.takeIf { it.identity != null && it.mediaType != null }

    private fun normalizeKey(ref: String?): String? {
        // Lowercasing with Locale.ROOT lets an uppercase copy of a ref still match refPattern.
        val safeRef = ref?.trim()?.lowercase(Locale.ROOT) ?: return null
        return safeRef.takeIf(refPattern::matches)
    }
}
