/*
 * Keeps a local SQLite store of per-account, per-profile sync data: an entity mirror grouped by
 * domain, a revision and paging cursor per domain, an outbox of queued mutations, playback
 * sessions, a realtime event cursor and a list of acknowledged mutation ids. Local edits go
 * through enqueueMutation, which writes an outbox row and updates the mirror optimistically in one
 * transaction. Server results come back through replaceDomainSnapshot, acknowledgeMutation,
 * rejectMutation and scheduleRetry. enqueueMutation, replaceDomainSnapshot, acknowledgeMutation
 * and deleteProfile publish a (profileId, domain) pair on events after their transaction closes.
 * Every public method that touches the database refuses to run on the main thread, either directly
 * or through the method it delegates to.
 */
package app.sync2

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject
import java.util.UUID
import kotlin.random.Random

/** SQLite independente, espelho local e outbox persistente. */
class UserSyncStore(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * No replay and 32 extra slots, so tryEmit never suspends. With no subscriber the pair is
     * simply dropped, and a subscriber more than 32 pairs behind misses pairs, so these events can
     * only serve as reload hints.
     */
    internal val eventPublisher = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = EVENT_BUFFER_CAPACITY)
    val events: SharedFlow<Pair<String, String>> = eventPublisher.asSharedFlow()

    init {
        // Write-ahead logging lets readers on other connections work while one writer holds the
        // database.
        setWriteAheadLoggingEnabled(true)
    }

    /**
     * SQLiteOpenHelper calls onConfigure on every open, before onCreate or onUpgrade, so these
     * settings also apply to a brand-new database.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
        db.rawQuery("PRAGMA busy_timeout=3000", null).close()
    }

    /**
     * Builds the version 2 schema directly. The realtime cursor and acknowledged mutation tables
     * use IF NOT EXISTS, the same statements onUpgrade runs for version 1 databases.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // One row per (account, profile, domain) holding the last known server revision and the
        // paging cursor. A missing row reads as revision 0.
        db.execSQL(
            """
            CREATE TABLE user_sync_domain_state (
                account_id TEXT NOT NULL,
                profile_id TEXT NOT NULL,
                domain TEXT NOT NULL,
                revision INTEGER NOT NULL DEFAULT 0,
                cursor TEXT,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(account_id, profile_id, domain)
            ) WITHOUT ROWID
            """.trimIndent()
        )
        // One row per entity in a domain. payload_json is either a server item's data or an
        // {"entity", "data", "pending"} object written by the outbox paths.
        db.execSQL(
            """
            CREATE TABLE user_sync_mirror (
                account_id TEXT NOT NULL,
                profile_id TEXT NOT NULL,
                domain TEXT NOT NULL,
                entity_key TEXT NOT NULL,
                revision INTEGER NOT NULL DEFAULT 0,
                payload_json TEXT NOT NULL,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(account_id, profile_id, domain, entity_key)
            ) WITHOUT ROWID
            """.trimIndent()
        )
        // The AUTOINCREMENT id gives queue order, and acknowledgeMutation uses "id greater than"
        // to mean "queued later". Because mutation_id is UNIQUE, each client mutation id can
        // appear only once.
        db.execSQL(
            """
            CREATE TABLE user_sync_outbox (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                mutation_id TEXT NOT NULL UNIQUE,
                account_id TEXT NOT NULL,
                profile_id TEXT NOT NULL,
                domain TEXT NOT NULL,
                entity_key TEXT NOT NULL,
                operation TEXT NOT NULL,
                base_revision INTEGER NOT NULL,
                entity_json TEXT NOT NULL,
                data_json TEXT NOT NULL,
                state TEXT NOT NULL DEFAULT 'pending',
                attempt_count INTEGER NOT NULL DEFAULT 0,
                next_attempt_at INTEGER NOT NULL DEFAULT 0,
                last_error TEXT,
                created_at INTEGER NOT NULL,
                updated_at INTEGER NOT NULL
            )
            """.trimIndent()
        )
        // The leading account_id, profile_id and state columns match the scope-and-state filters
        // in countPendingMutations and sumAttemptCount.
        db.execSQL("CREATE INDEX user_sync_outbox_ready_idx ON user_sync_outbox(account_id, profile_id, state, next_attempt_at, id)")
        // Matches acknowledgeMutation's lookup for newer pending rows, which filters by scope,
        // domain, entity_key and state and compares id.
        db.execSQL("CREATE INDEX user_sync_outbox_causal_idx ON user_sync_outbox(account_id, profile_id, domain, entity_key, state, id)")
        // At most one current playback session per entity and scope. startPlaybackSession replaces
        // the row, and nextPlaybackSequence increments its sequence.
        db.execSQL(
            """
            CREATE TABLE user_sync_playback_session (
                account_id TEXT NOT NULL,
                profile_id TEXT NOT NULL,
                entity_key TEXT NOT NULL,
                session_id TEXT NOT NULL,
                sequence INTEGER NOT NULL DEFAULT 0,
                started_at INTEGER NOT NULL,
                observed_revision INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(account_id, profile_id, entity_key)
            ) WITHOUT ROWID
            """.trimIndent()
        )
        // Holds the last processed realtime event id per scope. initialized is set to 1 whenever
        // upsertRealtimeCursor writes the row.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS user_sync_realtime_cursor (
                account_id TEXT NOT NULL,
                profile_id TEXT NOT NULL,
                last_event_id INTEGER NOT NULL DEFAULT 0,
                initialized INTEGER NOT NULL DEFAULT 0,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(account_id, profile_id)
            ) WITHOUT ROWID
            """.trimIndent()
        )
        // Acknowledged mutation ids kept so that isMutationKnown still recognises a mutation after
        // its outbox row is gone. acknowledgeMutation prunes this table by age and by count.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS user_sync_acknowledged_mutation (
                mutation_id TEXT NOT NULL PRIMARY KEY,
                account_id TEXT NOT NULL,
                profile_id TEXT NOT NULL,
                acknowledged_at INTEGER NOT NULL
            ) WITHOUT ROWID
            """.trimIndent()
        )
        // Scope plus acknowledged_at covers the ordering by time used when pruning.
        db.execSQL("CREATE INDEX IF NOT EXISTS user_sync_ack_scope_idx ON user_sync_acknowledged_mutation(account_id, profile_id, acknowledged_at)")
    }

    /**
     * Only versions below 2 need work. IF NOT EXISTS keeps these statements harmless where the
     * tables already exist.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Bancos da versão 1 ganham as tabelas de cursor realtime e de mutações confirmadas.
        if (oldVersion < 2) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS user_sync_realtime_cursor (
                    account_id TEXT NOT NULL,
                    profile_id TEXT NOT NULL,
                    last_event_id INTEGER NOT NULL DEFAULT 0,
                    initialized INTEGER NOT NULL DEFAULT 0,
                    updated_at INTEGER NOT NULL,
                    PRIMARY KEY(account_id, profile_id)
                ) WITHOUT ROWID
                """.trimIndent()
            )
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS user_sync_acknowledged_mutation (
                    mutation_id TEXT NOT NULL PRIMARY KEY,
                    account_id TEXT NOT NULL,
                    profile_id TEXT NOT NULL,
                    acknowledged_at INTEGER NOT NULL
                ) WITHOUT ROWID
                """.trimIndent()
            )
            db.execSQL("CREATE INDEX IF NOT EXISTS user_sync_ack_scope_idx ON user_sync_acknowledged_mutation(account_id, profile_id, acknowledged_at)")
        }
    }

    /**
     * Compares the calling thread's looper with the main one. Background threads without a looper
     * get null from myLooper and pass.
     */
    internal fun checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("UserSyncStore n\u00e3o pode executar SQLite na Main Thread.")
        }
    }

    /**
     * Takes the caller's db so the write joins the caller's transaction. CONFLICT_REPLACE on the
     * four-column key replaces the whole row, payload and revision included.
     */
    internal fun upsertMirror(
        db: SQLiteDatabase,
        accountId: String,
        profileId: String,
        domain: String,
        entityKey: String,
        revision: Long,
        payload: JSONObject,
        updatedAtMs: Long
    ) {
        val values = ContentValues().apply {
            put("account_id", accountId)
            put("profile_id", profileId)
            put("domain", domain)
            put("entity_key", entityKey)
            // A negative revision is stored as 0, so -5 becomes 0.
            put("revision", revision.coerceAtLeast(0L))
            put("payload_json", payload.toString())
            put("updated_at", updatedAtMs)
        }
        db.insertWithOnConflict("user_sync_mirror", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Revisão local da entidade no espelho, ou -1 quando ausente. */
    private fun readMirrorRevision(db: SQLiteDatabase, accountId: String, profileId: String, domain: String, entityKey: String): Long =
        db.rawQuery(
            "SELECT revision FROM user_sync_mirror WHERE account_id=? AND profile_id=? AND domain=? AND entity_key=?",
            arrayOf(accountId, profileId, domain, entityKey)
        ).use { if (it.moveToFirst()) it.getLong(0) else -1L }

    /**
     * Deleting an absent entity is a no-op.
     */
    internal fun deleteMirror(db: SQLiteDatabase, accountId: String, profileId: String, domain: String, entityKey: String) {
        db.delete(
            "user_sync_mirror",
            "account_id=? AND profile_id=? AND domain=? AND entity_key=?",
            arrayOf(accountId, profileId, domain, entityKey)
        )
    }

    /**
     * Returns 0 when the domain has no state row, so the first mutation of a fresh domain gets
     * base_revision 0.
     */
    private fun readDomainRevision(db: SQLiteDatabase, accountId: String, profileId: String, domain: String): Long =
        db.rawQuery(
            "SELECT revision FROM user_sync_domain_state WHERE account_id=? AND profile_id=? AND domain=?",
            arrayOf(accountId, profileId, domain)
        ).use { if (it.moveToFirst()) it.getLong(0) else 0L }

    /**
     * Replaces the whole row, so passing a null syncCursor erases any stored cursor. The stored
     * revision is never below 0.
     */
    private fun upsertDomainState(db: SQLiteDatabase, accountId: String, profileId: String, domain: String, revision: Long, syncCursor: String?) {
        val values = ContentValues().apply {
            put("account_id", accountId)
            put("profile_id", profileId)
            put("domain", domain)
            put("revision", revision.coerceAtLeast(0L))
            if (syncCursor == null) putNull("cursor") else put("cursor", syncCursor)
            put("updated_at", System.currentTimeMillis())
        }
        db.insertWithOnConflict("user_sync_domain_state", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * checkNotMainThread runs first. Each domain in the union is then checked by its own
     * hasDomainState query, and any stops at the first domain that has a state row.
     */
    fun hasAnyDomainState(accountId: String, profileId: String): Boolean =
        checkNotMainThread().let {
            (SyncPlanner.WATCH_DOMAINS + SyncPlanner.IPTV_DOMAINS).any { domain -> hasDomainState(accountId, profileId, domain) }
        }

    /** Indica estado sincronizado explicitamente para o perfil canônico `default`. */
    fun hasDefaultProfiles(accountId: String): Boolean {
        checkNotMainThread()
        // A state row alone is not enough. After a sync that left no mirror rows for the default
        // profile, this returns false.
        if (!hasDomainState(accountId, "default", "profiles")) return false
        return readableDatabase.rawQuery(
            "SELECT 1 FROM user_sync_mirror WHERE account_id=? AND profile_id='default' AND domain=? LIMIT 1",
            arrayOf(accountId, "profiles")
        ).use { it.moveToFirst() }
    }

    /**
     * Whether the mirror holds any entity of [domain] for the account and profile (ProfileLookup
     * asks it). Written from its name and caller, the query as hasDefaultProfiles's
     * mirror check.
     */
    fun hasDomainEntries(accountId: String, profileId: String, domain: String): Boolean {
        checkNotMainThread()
        return readableDatabase.rawQuery(
            "SELECT 1 FROM user_sync_mirror WHERE account_id=? AND profile_id=? AND domain=? LIMIT 1",
            arrayOf(accountId, profileId, domain)
        ).use { it.moveToFirst() }
    }

    /**
     * Only the domain state table is consulted, so a domain synced with zero items still counts as
     * having state.
     */
    fun hasDomainState(accountId: String, profileId: String, domain: String): Boolean {
        checkNotMainThread()
        return readableDatabase.rawQuery(
            "SELECT 1 FROM user_sync_domain_state WHERE account_id=? AND profile_id=? AND domain=? LIMIT 1",
            arrayOf(accountId, profileId, domain)
        ).use { it.moveToFirst() }
    }

    /**
     * Searches the acknowledged list first and then the outbox in any state, pending or rejected.
     * Acknowledged ids are pruned after 72 h or beyond the newest 512, after which an acknowledged
     * id reads as unknown.
     */
    fun isMutationKnown(accountId: String, profileId: String, mutationId: String): Boolean {
        checkNotMainThread()
        // A blank id is treated as unknown without any query.
        if (mutationId.isBlank()) return false
        readableDatabase.rawQuery(
            "SELECT 1 FROM user_sync_acknowledged_mutation WHERE mutation_id=? AND account_id=? AND profile_id=? LIMIT 1",
            arrayOf(mutationId, accountId, profileId)
        ).use { if (it.moveToFirst()) return true }
        readableDatabase.rawQuery(
            "SELECT 1 FROM user_sync_outbox WHERE mutation_id=? AND account_id=? AND profile_id=? LIMIT 1",
            arrayOf(mutationId, accountId, profileId)
        ).use { return it.moveToFirst() }
    }

    fun getDomainRevision(accountId: String, profileId: String, domain: String): Long {
        checkNotMainThread()
        return readDomainRevision(readableDatabase, accountId, profileId, domain)
    }

    /** Lista perfis com mutações pendentes na outbox. */
    fun listPendingProfiles(accountId: String): List<String> {
        checkNotMainThread()
        // Rejected rows are excluded. Each profile appears once, in ascending order.
        readableDatabase.rawQuery(
            "SELECT DISTINCT profile_id FROM user_sync_outbox WHERE account_id=? AND state='pending' ORDER BY profile_id",
            arrayOf(accountId)
        ).use { list ->
            val out = mutableListOf<String>()
            while (list.moveToNext()) out += list.getString(0)
            return out.toList()
        }
    }

    /** Grava o último evento realtime processado para o escopo. */
    fun upsertRealtimeCursor(eventId: Long, accountId: String, profileId: String) {
        checkNotMainThread()
        // Blank ids throw IllegalArgumentException before anything is written.
        require(!accountId.isBlank() && !profileId.isBlank())
        // The new value replaces the row without comparing it to the stored id, so the stored
        // last_event_id is always the last one passed in, clamped to at least 0.
        writableDatabase.insertWithOnConflict(
            "user_sync_realtime_cursor", null, ContentValues().apply {
                put("account_id", accountId)
                put("profile_id", profileId)
                put("last_event_id", eventId.coerceAtLeast(0L))
                put("initialized", 1)
                put("updated_at", System.currentTimeMillis())
            }, SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /** Aplica uma página de alterações do servidor ao espelho e atualiza o estado do domínio. */
    fun replaceDomainSnapshot(accountId: String, profileId: String, page: UserSyncDeltaPage, clearExisting: Boolean, useServerRevision: Boolean, nextCursor: String?) {
        checkNotMainThread()
        val db = writableDatabase
        // Mirror changes and the domain state commit together or not at all.
        db.beginTransaction()
        val domain = page.domain
        try {
            // With clearExisting the page is treated as a full snapshot: every mirror row of the
            // domain for this scope goes before the items are applied.
            if (clearExisting) db.delete("user_sync_mirror", "account_id=? AND profile_id=? AND domain=?", arrayOf(accountId, profileId, domain))
            // All items of one page share the same updated_at.
            val observedAt = System.currentTimeMillis()
            // Items apply in page order. A "delete" removes the entity, and any other operation
            // writes the item with its own revision, using an empty JSON object when data is null.
            page.items.forEach { item ->
                if (item.operation == "delete") deleteMirror(db, accountId, profileId, domain, item.entityKey)
                else upsertMirror(db, accountId, profileId, page.domain, item.entityKey, item.revision, item.data ?: JSONObject(), observedAt)
            }
            // With the server revision, the page's currentRevision is stored and the cursor
            // cleared. Otherwise the stored revision is kept and nextCursor saved for the next
            // page. For example, stored 10 and currentRevision 14 give 14 with a null cursor, or
            // 10 with nextCursor.
            if (useServerRevision) upsertDomainState(db, accountId, profileId, page.domain, page.currentRevision, null)
            else upsertDomainState(db, accountId, profileId, page.domain, readDomainRevision(db, accountId, profileId, page.domain), nextCursor)
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
        // Reached only when the block did not throw, after the transaction has ended.
        eventPublisher.tryEmit(Pair(profileId, domain))
    }

    /** Aplica a confirmação do servidor para a mutação e a remove da outbox. */
    fun acknowledgeMutation(serverRevision: Long, mutationId: String) {
        checkNotMainThread()
        val db = writableDatabase
        db.beginTransaction()
        // These stay empty when no outbox row matches, and the empty profileId later suppresses
        // the event.
        var profileId = ""
        var domain = ""
        try {
            db.rawQuery(
                "SELECT account_id, profile_id, domain, entity_key, operation, entity_json, data_json, id FROM user_sync_outbox WHERE mutation_id=?",
                arrayOf(mutationId)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    val accountId = cursor.getString(0)
                    profileId = cursor.getString(1)
                    domain = cursor.getString(2)
                    val entityKey = cursor.getString(3)
                    val operation = cursor.getString(4)
                    // A malformed entity_json or data_json throws JSONException, so the
                    // transaction rolls back and the outbox row stays.
                    val entity = JSONObject(cursor.getString(5))
                    val data = JSONObject(cursor.getString(6))
                    val rowId = cursor.getLong(7)
                    // The domain revision never goes backwards. A server revision of 7 against a
                    // stored 9 keeps 9. The cursor is cleared either way.
                    upsertDomainState(db, accountId!!, profileId, domain, maxOf(serverRevision, readDomainRevision(db, accountId, profileId, domain)), null)
                    // Other pending rows of the same scope and domain are rebased up to
                    // serverRevision, never down. With bases 5, 8 and 12 and serverRevision 10,
                    // the first two become 10 and 12 stays.
                    db.update("user_sync_outbox", ContentValues().apply {
                        put("base_revision", serverRevision); put("updated_at", System.currentTimeMillis())
                    }, "account_id=? AND profile_id=? AND domain=? AND state='pending' AND mutation_id<>? AND base_revision<?", arrayOf(accountId, profileId, domain, mutationId, serverRevision.toString()))
                    // Mutação pendente mais recente da mesma entidade (ou clear do domínio) enfileirada depois desta.
                    val newerPending = db.rawQuery(
                        "SELECT operation, entity_json, data_json FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain=? AND (entity_key=? OR operation='clear') AND state='pending' AND id>? ORDER BY id DESC LIMIT 1",
                        arrayOf(accountId, profileId, domain, entityKey, rowId.toString())
                    ).use { if (it.moveToFirst()) Triple(it.getString(0), it.getString(1), it.getString(2)) else null }
                    val observedAt = System.currentTimeMillis()
                    if (operation == "clear") {
                        // Only mirror rows at or below serverRevision are removed, so rows already
                        // written with a higher revision survive the clear.
                        // Entities with a mutation still pending after this clear keep their optimistic rows.
                        db.delete("user_sync_mirror", "account_id=? AND profile_id=? AND domain=? AND revision<=? AND entity_key NOT IN (SELECT entity_key FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain=? AND state='pending' AND id>?)", arrayOf(accountId, profileId, domain, serverRevision.toString(), accountId, profileId, domain, rowId.toString()))
                    } else if (newerPending != null && newerPending.first != "upsert") {
                        deleteMirror(db, accountId, profileId, domain, entityKey!!)
                    } else if (newerPending != null) {
                        val pendingPayload = JSONObject()
                            .put("entity", JSONObject(newerPending.second))
                            .put("data", JSONObject(newerPending.third))
                            .put("pending", true)
                        upsertMirror(db, accountId, profileId, domain, entityKey!!, serverRevision, pendingPayload, observedAt)
                    } else if (operation == "delete") {
                        if (readMirrorRevision(db, accountId, profileId, domain, entityKey!!) <= serverRevision) deleteMirror(db, accountId, profileId, domain, entityKey)
                    } else if (readMirrorRevision(db, accountId, profileId, domain, entityKey!!) <= serverRevision) {
                        upsertMirror(db, accountId, profileId, domain, entityKey, serverRevision, JSONObject().put("entity", entity).put("data", data), observedAt)
                    }
                    // Recorded only when the outbox row was found, so isMutationKnown keeps
                    // answering true after the row below is removed.
                    db.insertWithOnConflict("user_sync_acknowledged_mutation", null, ContentValues().apply {
                        put("mutation_id", mutationId)
                        put("account_id", accountId)
                        put("profile_id", profileId)
                        put("acknowledged_at", System.currentTimeMillis())
                    }, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }
            // Runs even when no row matched, in which case it deletes nothing.
            db.delete("user_sync_outbox", "mutation_id=?", arrayOf(mutationId))
            // Descarta confirmações com mais de 72 h.
            db.delete("user_sync_acknowledged_mutation", "acknowledged_at<?", arrayOf((System.currentTimeMillis() - 72L * 60L * 60L * 1000L).toString()))
            // Mantém apenas as confirmações mais recentes, independentemente do relógio.
            db.execSQL("DELETE FROM user_sync_acknowledged_mutation WHERE mutation_id IN (SELECT mutation_id FROM user_sync_acknowledged_mutation ORDER BY acknowledged_at DESC LIMIT -1 OFFSET $MAX_ACKNOWLEDGED_MUTATION_MAP_SIZE)")
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
        // A pair is published only when an outbox row was found and applied.
        if (profileId.isNotBlank()) eventPublisher.tryEmit(Pair(profileId, domain))
    }

    /** Marca a mutação como rejeitada e limita o histórico de rejeições. */
    fun rejectMutation(mutationId: String, reason: String) {
        checkNotMainThread()
        val db = writableDatabase
        val values = ContentValues().apply {
            put("state", "rejected")
            // The reason is cut to its first 160 characters. A rejected row stays in the outbox
            // but no longer counts as pending.
            put("last_error", reason.take(160))
            put("updated_at", System.currentTimeMillis())
        }
        db.update("user_sync_outbox", values, "mutation_id=?", arrayOf(mutationId))
        // Mantém no máximo 100 rejeições.
        db.execSQL("""
            DELETE FROM user_sync_outbox
             WHERE state='rejected'
               AND id NOT IN (
                   SELECT id FROM user_sync_outbox
                    WHERE state='rejected'
                    ORDER BY id DESC
                    LIMIT 100
               )
        """.trimIndent())
    }

    fun countPendingMutations(accountId: String? = null, profileId: String? = null): Int {
        checkNotMainThread()
        // A profileId without an accountId throws. Either filter on its own would otherwise be
        // ambiguous across accounts.
        require(accountId != null || profileId == null) { "profileId exige accountId" }
        // Both ids give " WHERE account_id=? AND profile_id=? AND state='pending'", and args
        // follow the same order. With no ids, every pending row is counted.
        val where = buildString {
            append(" WHERE ")
            if (accountId != null) append("account_id=? AND ")
            if (profileId != null) append("profile_id=? AND ")
            append("state='pending'")
        }
        val args = when {
            accountId != null && profileId != null -> arrayOf(accountId, profileId)
            accountId != null -> arrayOf(accountId)
            else -> null
        }
        readableDatabase.rawQuery("SELECT COUNT(*) FROM user_sync_outbox$where", args).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }

    /** Soma as tentativas das mutações pendentes do perfil. */
    fun sumAttemptCount(accountId: String, profileId: String): Int {
        checkNotMainThread()
        // COALESCE turns the NULL that SUM returns over no rows into 0.
        readableDatabase.rawQuery(
            "SELECT COALESCE(SUM(attempt_count),0) FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND state='pending'",
            arrayOf(accountId, profileId)
        ).use { c -> return if (c.moveToFirst()) c.getInt(0) else 0 }
    }

    /** Agenda nova tentativa com backoff exponencial e jitter. */
    fun scheduleRetry(mutationId: String, attemptCount: Int, reason: String) {
        checkNotMainThread()
        // The delay is 2,000 ms shifted left by the attempt count, which is clamped to 0..8 and
        // capped at 15 minutes. Attempt 0 gives 2,000 ms, attempt 3 gives 16,000 ms, and any
        // attempt of 8 or more gives 512,000 ms.
        val exponentialMs = minOf(15 * 60_000L, 2_000L shl minOf(attemptCount.coerceAtLeast(0), 8))
        val jitterMs = exponentialMs / 4L
        // Jitter is drawn from 0 up to a quarter of the delay, exclusive, so 16,000 ms adds at
        // most 3,999 ms. coerceAtLeast(1) keeps the range non-empty, which Random.nextLong
        // requires.
        val jitter = Random.nextLong(0L, jitterMs.coerceAtLeast(1L))
        val db = writableDatabase
        db.update("user_sync_outbox", ContentValues().apply {
            // The new count is derived from the caller's attemptCount, not the stored one. The
            // state is not changed, so the row remains pending.
            put("attempt_count", attemptCount + 1)
            put("next_attempt_at", System.currentTimeMillis() + exponentialMs + jitter)
            put("last_error", reason.take(160))
            put("updated_at", System.currentTimeMillis())
        }, "mutation_id=?", arrayOf(mutationId))
    }

    /**
     * Remove as mutações de progresso pendentes da sessão de reprodução informada;
     * se ela ainda for a sessão atual da entidade, inicia uma nova.
     */
    fun dropStalePlaybackMutations(accountId: String, profileId: String, entityKey: String, sessionId: String) {
        checkNotMainThread()
        val db = writableDatabase
        db.beginTransaction()
        try {
            val currentSession = db.rawQuery(
                "SELECT session_id FROM user_sync_playback_session WHERE account_id=? AND profile_id=? AND entity_key=?",
                arrayOf(accountId, profileId, entityKey)
            ).use { if (it.moveToFirst()) it.getString(0) else null }
            // When the dropped session is still current, a new session replaces it with a fresh id
            // and sequence 0, inside this transaction.
            if (currentSession == sessionId) startPlaybackSession(accountId, profileId, entityKey)

            val obsoleteIds = ArrayList<Long>()
            // Only pending progress upserts of this entity are examined. Other domains, operations
            // and states are left alone.
            db.rawQuery(
                "SELECT id, data_json FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain='progress' AND entity_key=? AND operation='upsert' AND state='pending'",
                arrayOf(accountId, profileId, entityKey)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Unparsable data or a blank playback_session_id yields null, which never
                    // equals sessionId, so such rows are kept.
                    val queuedSession = runCatching { JSONObject(cursor.getString(1)).optString("playback_session_id") }
                        .getOrNull()
                        ?.takeIf { it.isNotBlank() }
                    if (queuedSession == sessionId) obsoleteIds += cursor.getLong(0)
                }
            }
            // deleteOutboxRows opens a nested transaction on the same database, which commits only
            // with this outer one.
            deleteOutboxRows(obsoleteIds)
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
    }

    /**
     * Sorted by revision, newest first, with entity_key breaking ties.
     */
    fun loadMirrorEntries(accountId: String, profileId: String, domain: String): List<UserSyncMirrorItem> {
        checkNotMainThread()
        readableDatabase.rawQuery(
            "SELECT entity_key, revision, payload_json, updated_at FROM user_sync_mirror WHERE account_id=? AND profile_id=? AND domain=? ORDER BY revision DESC, entity_key",
            arrayOf(accountId, profileId, domain)
        ).use { c ->
            val out = mutableListOf<UserSyncMirrorItem>()
            while (c.moveToNext()) {
                // Linhas com payload inválido são ignoradas.
                runCatching { out += UserSyncMirrorItem(c.getString(0), c.getLong(1), JSONObject(c.getString(2)), c.getLong(3)) }
            }
            return out.toList()
        }
    }

    fun enqueueMutation(
        accountId: String,
        profileId: String,
        domain: String,
        entityKey: String,
        operation: String,
        entityJson: JSONObject,
        dataJson: JSONObject
    ) {
        checkNotMainThread()
        // Unknown domains, operations other than upsert, delete or clear, and blank ids throw
        // before anything is written.
        require(domain in SyncPlanner.ALL_DOMAINS)
        require(operation in setOf("upsert", "delete", "clear"))
        require(!accountId.isBlank() && !profileId.isBlank() && !entityKey.isBlank())
        // Each call gets a new UUID, so enqueueing the same change twice makes two outbox rows.
        val clientMutationId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The mutation records the domain revision it was based on, 0 when the domain was
            // never synced.
            val baseRevision = readDomainRevision(db, accountId, profileId, domain)
            db.insertOrThrow("user_sync_outbox", null, ContentValues().apply {
                put("mutation_id", clientMutationId)
                put("account_id", accountId)
                put("profile_id", profileId)
                put("domain", domain)
                put("entity_key", entityKey)
                put("operation", operation)
                put("base_revision", baseRevision)
                put("entity_json", entityJson.toString())
                put("data_json", dataJson.toString())
                put("state", "pending")
                put("attempt_count", 0)
                put("next_attempt_at", 0)
                put("created_at", now)
                put("updated_at", now)
            })
            // The optimistic mirror update commits together with the outbox row. A clear empties
            // the domain for this scope, a delete removes the entity, and an upsert writes the
            // entity and data marked pending at the base revision.
            if (operation == "clear") db.delete("user_sync_mirror", "account_id=? AND profile_id=? AND domain=?", arrayOf(accountId, profileId, domain))
            else if (operation == "delete") deleteMirror(db, accountId, profileId, domain, entityKey)
            else upsertMirror(db, accountId, profileId, domain, entityKey, baseRevision, JSONObject().put("entity", entityJson).put("data", dataJson).put("pending", true), now)
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
        eventPublisher.tryEmit(Pair(profileId, domain))
    }

    /**
     * Returns null when the entity has no session, so startPlaybackSession must run first.
     */
    fun nextPlaybackSequence(accountId: String, profileId: String, entityKey: String): UserPlaybackSession? {
        checkNotMainThread()
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The read and the increment share one transaction, so two callers cannot both receive
            // the same sequence.
            val current = db.rawQuery(
                "SELECT session_id, sequence, started_at, observed_revision FROM user_sync_playback_session WHERE account_id=? AND profile_id=? AND entity_key=?",
                arrayOf(accountId, profileId, entityKey)
            ).use { if (!it.moveToFirst()) null else UserPlaybackSession(it.getString(0), it.getLong(1), it.getLong(2), it.getLong(3)) } ?: return null
            // A stored sequence of 4 is written back as 5, and a session carrying 5 is returned.
            val next = current.copy(sequence = current.sequence + 1L)
            db.update("user_sync_playback_session", ContentValues().apply { put("sequence", next.sequence) }, "account_id=? AND profile_id=? AND entity_key=?", arrayOf(accountId, profileId, entityKey))
            db.setTransactionSuccessful()
            return next
        } finally { db.endTransaction() }
    }

    /**
     * Replaces any existing session for the entity: new UUID, sequence 0, and the progress
     * domain's current revision as observedRevision.
     */
    fun startPlaybackSession(accountId: String, profileId: String, entityKey: String): UserPlaybackSession {
        checkNotMainThread()
        val session = UserPlaybackSession(
            sessionId = UUID.randomUUID().toString(),
            sequence = 0L,
            startedAtMs = System.currentTimeMillis(),
            observedRevision = getDomainRevision(accountId, profileId, "progress")
        )
        writableDatabase.insertWithOnConflict(
            "user_sync_playback_session",
            null,
            ContentValues().apply {
                put("account_id", accountId)
                put("profile_id", profileId)
                put("entity_key", entityKey)
                put("session_id", session.sessionId)
                put("sequence", session.sequence)
                put("started_at", session.startedAtMs)
                put("observed_revision", session.observedRevision)
            },
            SQLiteDatabase.CONFLICT_REPLACE
        )
        return session
    }

    /**
     * The empty case returns before a database is opened. Ids are Longs, so they can be joined
     * straight into the IN list.
     */
    internal fun deleteOutboxRows(ids: List<Long>) {
        if (ids.isEmpty()) return
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Each DELETE covers at most 200 ids, so 450 ids take three statements of 200, 200 and
            // 50.
            ids.chunked(200).forEach { chunk ->
                db.delete("user_sync_outbox", "id IN (${chunk.joinToString(",")})", null)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Counts the outbox rows the server rejected for the scope (at most the 100 kept). */
    fun rejectedCount(accountId: String, profileId: String): Int {
        checkNotMainThread()
        readableDatabase.rawQuery(
            "SELECT COUNT(*) FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND state='rejected'",
            arrayOf(accountId, profileId)
        ).use { c -> return if (c.moveToFirst()) c.getInt(0) else 0 }
    }

    /**
     * Forgets everything stored for [profileId] under every account: mirror, domain states,
     * outbox, playback sessions and the realtime cursor, in one transaction.
     */
    fun deleteProfile(profileId: String) {
        checkNotMainThread()
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Removes the profile under every account. Acknowledged mutation ids are not in this
            // list and remain until they are pruned.
            for (table in listOf("user_sync_mirror", "user_sync_domain_state", "user_sync_outbox", "user_sync_playback_session", "user_sync_realtime_cursor")) {
                db.delete(table, "profile_id=?", arrayOf(profileId))
            }
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
        // Published with the "profiles" domain, whichever tables actually held rows.
        eventPublisher.tryEmit(Pair(profileId, "profiles"))
    }

    /**
     * Drops the mirror and the domain state of [domain] for every scope, so the next sync pulls
     * it in full. Pending outbox rows stay queued.
     */
    fun resetDomain(domain: String) {
        checkNotMainThread()
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Applies to every account and profile. No event is published.
            db.delete("user_sync_mirror", "domain=?", arrayOf(domain))
            db.delete("user_sync_domain_state", "domain=?", arrayOf(domain))
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
    }

    /** Every mirrored entity of [domain], all scopes, newest revision first. */
    fun domainEntities(domain: String): List<UserSyncMirrorItem> {
        checkNotMainThread()
        readableDatabase.rawQuery(
            "SELECT entity_key, revision, payload_json, updated_at FROM user_sync_mirror WHERE domain=? ORDER BY revision DESC, entity_key",
            arrayOf(domain)
        ).use { c ->
            val out = mutableListOf<UserSyncMirrorItem>()
            // Rows whose payload does not parse are skipped, as in loadMirrorEntries.
            while (c.moveToNext()) {
                runCatching { out += UserSyncMirrorItem(c.getString(0), c.getLong(1), JSONObject(c.getString(2)), c.getLong(3)) }
            }
            return out.toList()
        }
    }

    /** The scope's mirrored progress entries, at most [limit] (1 to 500), most recently updated first. */
    fun progressEntries(accountId: String, profileId: String, limit: Int): List<UserSyncMirrorItem> =
        loadMirrorEntries(accountId, profileId, "progress").sortedByDescending { it.updatedAtMs }.take(limit.coerceIn(1, 500))

    companion object {
        private const val DATABASE_NAME = "sampleapp_user_sync_v2.db"
        private const val DATABASE_VERSION = 2 // onCreate já inclui estado realtime; onUpgrade protege versões antigas.
        // Pending event pairs a slow subscriber can fall behind before tryEmit starts dropping
        // them.
        private const val EVENT_BUFFER_CAPACITY = 32
        // Total acknowledged ids kept across all scopes after each acknowledgement's pruning.
        private const val MAX_ACKNOWLEDGED_MUTATION_MAP_SIZE = 512

        /** Lê a linha atual do cursor, na ordem de colunas da outbox. */
        @JvmStatic
        fun readOutboxRow(cursor: Cursor): PendingUserSyncMutation = PendingUserSyncMutation(
            cursor.getLong(0),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getLong(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getInt(10)
        )
    }
    }
