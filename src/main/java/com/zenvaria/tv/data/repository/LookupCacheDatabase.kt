/*
 * Keeps a per-provider SQLite cache of VOD entries keyed by provider hash, so stream candidates
 * can be found without rescanning. replaceProviderCache deletes a provider's rows and refills them
 * in one transaction from a caller-driven callback, writing a provider_meta row only after a
 * complete, non-empty scan. findCachedCandidates first checks that row (fingerprint, age, item
 * count), then gathers stream ids by TMDB id, IMDb id and canonical title variants, and finally
 * loads the entries and their raw titles for at most 192 ids. Writes serialize on writeLock, while
 * reads go straight to readableDatabase. Title rows hang off entries through a cascading foreign
 * key, which only works because onConfigure turns foreign keys on.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import sd.safeMatches
import java.util.Locale

class LookupCacheDatabase(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {
    /**
     * Serializes clearProvider and replaceProviderCache on this instance, so two delete-and-refill
     * passes never interleave; the read paths do not take it.
     */
    private val writeLock = Any()

    init {
        // With write-ahead logging, readers such as findCachedCandidates can run while a replace
        // transaction is open, and they see the last committed state.
        setWriteAheadLoggingEnabled(true)
    }

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        // The ON DELETE CASCADE on titles depends on this; without it, deleting entries would
        // leave orphaned title rows. The setting is per connection, which is why it lives in
        // onConfigure.
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE provider_meta (
                provider_hash TEXT PRIMARY KEY NOT NULL,
                cache_fingerprint TEXT NOT NULL,
                saved_at_ms INTEGER NOT NULL,
                item_count INTEGER NOT NULL
            )
            """.trimIndent()
        )
        // One row per (provider_hash, stream_id); blank optional columns are stored as NULL by
        // bindNullableString.
        db.execSQL(
            """
            CREATE TABLE entries (
                provider_hash TEXT NOT NULL,
                stream_id INTEGER NOT NULL,
                name TEXT NOT NULL,
                release_year TEXT,
                container_extension TEXT,
                imdb_id TEXT,
                tmdb_id TEXT,
                category_id TEXT,
                PRIMARY KEY (provider_hash, stream_id)
            )
            """.trimIndent()
        )
        // These back the tmdb_id and imdb_id lookups in findCachedCandidates, both scoped by
        // provider_hash.
        db.execSQL("CREATE INDEX entries_imdb ON entries(provider_hash, imdb_id)")
        db.execSQL("CREATE INDEX entries_tmdb ON entries(provider_hash, tmdb_id)")
        // Each row links one canonical title variant to the raw name it came from. The four-column
        // key makes INSERT OR IGNORE skip repeated pairs.
        db.execSQL(
            """
            CREATE TABLE titles (
                provider_hash TEXT NOT NULL,
                stream_id INTEGER NOT NULL,
                canonical_title TEXT NOT NULL,
                raw_title TEXT NOT NULL,
                PRIMARY KEY (provider_hash, stream_id, canonical_title, raw_title),
                FOREIGN KEY (provider_hash, stream_id)
                    REFERENCES entries(provider_hash, stream_id) ON DELETE CASCADE
            )
            """.trimIndent()
        )
        // Serves the canonical_title IN (...) lookup in findCachedCandidates.
        db.execSQL("CREATE INDEX titles_exact ON titles(provider_hash, canonical_title, stream_id)")
    }

    /**
     * Any version change drops all three tables and recreates them empty, so every provider reads
     * as not fresh until it is written again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS titles")
        db.execSQL("DROP TABLE IF EXISTS entries")
        db.execSQL("DROP TABLE IF EXISTS provider_meta")
        onCreate(db)
    }

    fun isCacheFresh(maxAgeMs: Long, providerHash: String, fingerprint: String?): Boolean {
        // Fresh means a meta row exists, its fingerprint passes safeMatches, item_count is
        // positive, and either saved_at_ms is <= 0 (no expiry) or the age is within maxAgeMs. For
        // example, a row saved 1,000 ms ago with maxAgeMs = 500 is stale. A missing row gives
        // false.
        return readableDatabase.readMeta(providerHash)?.let { meta ->
            meta.first.safeMatches(fingerprint) &&
                meta.third > 0 &&
                (meta.second <= 0L || System.currentTimeMillis() - meta.second <= maxAgeMs)
        } ?: false
    }

    fun clearProvider(providerHash: String) {
        synchronized(writeLock) {
            writableDatabase.apply {
                delete("provider_meta", "provider_hash = ?", arrayOf(providerHash))
                // Title rows go through the foreign-key cascade when their entries are deleted.
                delete("entries", "provider_hash = ?", arrayOf(providerHash))
            }
        }
    }

    /**
     * The caller's write receives a remember function and must return the scan result. Each
     * remember call stores one entry plus its title variants, and it always returns true. The
     * result's isComplete value decides whether the whole replacement commits.
     */
    fun replaceProviderCache(
        providerHash: String,
        fingerprint: String?,
        write: (
            remember: (
                streamId: Int,
                name: String,
                year: String?,
                extension: String?,
                imdbId: String?,
                tmdbId: String?,
                categoryId: String?
            ) -> Boolean
        ) -> VodLookupDiskScanResult
    ): VodLookupDiskScanResult = synchronized(writeLock) {
        with(writableDatabase) {
            // Both deletes and every insert share this transaction, so a reader sees either the
            // old provider data or the complete new set, never a partial one.
            beginTransaction()
            try {
                delete("provider_meta", "provider_hash = ?", arrayOf(providerHash))
                delete("entries", "provider_hash = ?", arrayOf(providerHash))

                // Both statements are compiled once and rebound for each remembered row.
                val entryStatement = compileStatement(
                    """
                    INSERT OR REPLACE INTO entries
                    (provider_hash, stream_id, name, release_year, container_extension, imdb_id, tmdb_id, category_id)
                    VALUES (?, ?, ?, ?, ?, ?, ?, ?)
                    """.trimIndent()
                )
                val titleStatement = compileStatement(
                    """
                    INSERT OR IGNORE INTO titles
                    (provider_hash, stream_id, canonical_title, raw_title)
                    VALUES (?, ?, ?, ?)
                    """.trimIndent()
                )
                val result = try {
                write { streamId, name, year, extension, imdbId, tmdbId, categoryId ->
                    entryStatement.clearBindings()
                    entryStatement.bindString(1, providerHash)
                    entryStatement.bindLong(2, streamId.toLong())
                    entryStatement.bindString(3, name)
                    // Trimmed, and NULL when blank, so id lookups never match an empty string.
                    entryStatement.bindNullableString(4, year)
                    entryStatement.bindNullableString(5, extension)
                    entryStatement.bindNullableString(6, imdbId)
                    entryStatement.bindNullableString(7, tmdbId)
                    entryStatement.bindNullableString(8, categoryId)
                    entryStatement.executeInsert()

                    // Every canonical variant of the name becomes a titles row that carries the
                    // raw name, which findCachedCandidates later returns as the entry's titles.
                    TitleMatcher.buildVariants(name).forEach { title ->
                        titleStatement.clearBindings()
                        titleStatement.bindString(1, providerHash)
                        titleStatement.bindLong(2, streamId.toLong())
                        titleStatement.bindString(3, title)
                        titleStatement.bindString(4, name)
                        titleStatement.executeInsert()
                    }
                    true
                }
                } finally {
                    // Both statements are closed even if write throws. The exception then passes
                    // through the outer finally without setTransactionSuccessful, which rolls back
                    // the deletes.
                    entryStatement.close()
                    titleStatement.close()
                }
                // Only a complete scan commits; otherwise the deletes are rolled back.
                if (result.isComplete) {
                    // A complete scan with zero items still commits the deletes but stores no meta
                    // row, so isCacheFresh and findCachedCandidates treat the provider as
                    // uncached.
                    if (result.itemCount > 0) {
                        execSQL(
                            "INSERT OR REPLACE INTO provider_meta(provider_hash, cache_fingerprint, saved_at_ms, item_count) VALUES (?, ?, ?, ?)",
                            arrayOf(providerHash, fingerprint, result.savedAtMs, result.itemCount)
                        )
                    }
                    setTransactionSuccessful()
                }
                result
            } finally {
                // Commits only when setTransactionSuccessful was reached; otherwise every delete
                // and insert in this call is undone.
                endTransaction()
            }
        }
    }

    /**
     * Returns null when the cache is missing, mismatched or stale, an empty list when it is valid
     * but nothing matched, and otherwise entries ordered by discovery: TMDB matches first, then
     * IMDb, then title matches.
     */
    fun findCachedCandidates(
        providerHash: String,
        fingerprint: String?,
        identity: PlaybackMediaIdentity,
        maxAgeMs: Long
    ): List<VodLookupDiskEntry>? {
        val db = readableDatabase
        val meta = db.readMeta(providerHash) ?: return null
        if (
            !meta.first.safeMatches(fingerprint) ||
            meta.third <= 0 ||
            (meta.second > 0L && System.currentTimeMillis() - meta.second > maxAgeMs)
        ) {
            return null
        }

        // Insertion order keeps the discovery order, and an id found by several lookups is kept
        // only once.
        val ids = LinkedHashSet<Int>(32)
        // Only a positive tmdbId is looked up; its decimal text is compared against the text
        // tmdb_id column.
        identity.tmdbId?.takeIf { it > 0 }?.let {
            db.collectIds(
                ids,
                "SELECT stream_id FROM entries WHERE provider_hash = ? AND tmdb_id = ? LIMIT $MAX_CANDIDATES",
                arrayOf(providerHash, it.toString())
            )
        }

        // The id is normalized to lowercase and must be "tt" plus 5–12 digits. For example, "
        // TT0133093 " becomes "tt0133093", which matches, while "tt123" is skipped.
        val imdbId = identity.imdbId?.trim()?.lowercase(Locale.US)
        if (imdbId != null && imdbId.matches(Regex("tt\\d{5,12}"))) {
            db.collectIds(
                ids,
                "SELECT stream_id FROM entries WHERE provider_hash = ? AND imdb_id = ? LIMIT $MAX_CANDIDATES",
                arrayOf(providerHash, imdbId)
            )
        }

        // At most 36 distinct non-blank variants, which keeps the IN clause at 37 bound parameters
        // including provider_hash.
        val titleVariants = identity.searchTitles
            .flatMap(TitleMatcher::buildVariants)
            .filterNot { it.isBlank() }
            .distinct()
            .take(36)
        // The title lookup is skipped once the id lookups have already filled MAX_CANDIDATES.
        if (titleVariants.isNotEmpty() && ids.size < MAX_CANDIDATES) {
            val placeholders = titleVariants.joinToString(",") { "?" }
            db.collectIds(
                ids,
                "SELECT stream_id FROM titles WHERE provider_hash = ? AND canonical_title IN ($placeholders) LIMIT $MAX_CANDIDATES",
                arrayOf(providerHash, *titleVariants.toTypedArray())
            )
        }
        if (ids.isEmpty()) return emptyList()

        // collectIds already stops at MAX_CANDIDATES; this take bounds the IN lists that follow
        // all the same.
        val boundedIds = ids.take(MAX_CANDIDATES)
        val placeholders = boundedIds.joinToString(",") { "?" }
        // String forms of the ids, bound after provider_hash in both IN queries below.
        val marker = boundedIds.map { it.toString() }.toTypedArray()
        val entries = LinkedHashMap<Int, VodLookupDiskEntry>(boundedIds.size)
        db.rawQuery(
            """
            SELECT stream_id, name, release_year, container_extension, imdb_id, tmdb_id, category_id
            FROM entries
            WHERE provider_hash = ? AND stream_id IN ($placeholders)
            """.trimIndent(),
            arrayOf(providerHash, *marker)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val streamId = cursor.getInt(0)
                entries[streamId] = VodLookupDiskEntry(
                    streamId = streamId,
                    name = cursor.getString(1).orEmpty(),
                    year = cursor.getString(2),
                    extension = cursor.getString(3),
                    imdbId = cursor.getString(4),
                    tmdbId = cursor.getString(5),
                    categoryId = cursor.getString(6),
                    titles = emptyList()
                )
            }
        }
        // Raw titles grouped by stream id, so each entry can be given its own list.
        val titles = LinkedHashMap<Int, MutableList<String>>(entries.size)
        db.rawQuery(
            "SELECT stream_id, raw_title FROM titles WHERE provider_hash = ? AND stream_id IN ($placeholders)",
            arrayOf(providerHash, *marker)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                titles.getOrPut(cursor.getInt(0), ::mutableListOf).add(cursor.getString(1).orEmpty())
            }
        }
        // Restores the discovery order and drops ids with no entries row. Each entry's titles lose
        // blanks and case-insensitive duplicates, keep the first spelling, and are capped at 8.
        return boundedIds.mapNotNull { entries[it] }.map { entry ->
            entry.copy(
                titles = titles[entry.streamId].orEmpty()
                    .filterNot { it.isBlank() }
                    .distinctBy { it.lowercase(Locale.US) }
                    .take(8)
            )
        }
    }

    // Returns (cache fingerprint, saved-at millis, item count) for the provider, if stored.
    private fun SQLiteDatabase.readMeta(providerHash: String): Triple<String, Long, Int>? {
        // Null when the provider has no meta row. The Triple holds the fingerprint, saved-at
        // millis and item count.
        return rawQuery(
            "SELECT cache_fingerprint, saved_at_ms, item_count FROM provider_meta WHERE provider_hash = ? LIMIT 1",
            arrayOf(providerHash)
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            Triple(cursor.getString(0), cursor.getLong(1), cursor.getInt(2))
        }
    }

    /**
     * Adds positive ids to target until it holds MAX_CANDIDATES. Ids already present do not grow
     * the set, so overlapping lookups do not use up the budget.
     */
    private fun SQLiteDatabase.collectIds(
        target: MutableSet<Int>,
        sql: String,
        args: Array<String>
    ) {
        rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext() && target.size < MAX_CANDIDATES) {
                val id = cursor.getInt(0)
                if (id > 0) target += id
            }
        }
    }

    private companion object {
        const val DATABASE_NAME = "vod_lookup_exact_v1.db"
        const val DATABASE_VERSION = 1
        /**
         * Used both as the SQL LIMIT in every id lookup and as the cap on the total ids collected.
         */
        const val MAX_CANDIDATES = 192

        // Binds the trimmed value, or NULL when it is missing or blank.
        private fun SQLiteStatement.bindNullableString(index: Int, value: String?) {
            // For example, "  " binds NULL and " mkv " binds "mkv".
            val clean = value?.trim().orEmpty()
            if (clean.isBlank()) bindNull(index) else bindString(index, clean)
        }
    }
}
