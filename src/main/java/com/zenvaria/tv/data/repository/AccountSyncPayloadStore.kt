/*
 * Keeps one account-sync text payload in a file under the storage directory, and carries any copy
 * still held in a DataStore string preference over into that file before dropping the key. Reads
 * go through an in-memory cache, which a coroutine on the IO dispatcher clears once it has gone
 * unused for the idle window. Writes go to a temporary file that is synced and then renamed over
 * the target. The suspend entry points run on the IO dispatcher under one mutex, and the changes
 * counter is bumped after the file is rewritten or cleared so that observers can reload.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Stores the account-sync payload in an app-internal file. A payload still kept
 * in the legacy DataStore preference is moved into the file when it is loaded.
 * The file content is cached in memory and released after a short idle time.
 */
internal class AccountSyncPayloadStore(
    storage: AccountSyncStorage?,
    private val legacyPreferences: DataStore<Preferences>,
) {
    /**
     * Cached payload text; null sends the next readPayload to the file. It is volatile so that a
     * value set on the IO dispatcher is seen by threads reading without the lock.
     */
    @Volatile
    var memory: String? = null
    /**
     * The running expiry coroutine, if there is one. cacheMemory and readPayload start a new one
     * when this is null, and expireMemory resets it to null as it ends.
     */
    private var memoryRelease: Job? = null
    /**
     * Time of the last use of memory, in System.nanoTime units; expireMemory divides the elapsed
     * nanoseconds by 1,000,000 to compare them with memoryMs.
     */
    private var memoryUsedAt = 0L
    private val memoryMs = MEMORY_MS

    /**
     * Resolved once, on first use, to the storage directory plus account_sync/payload_v1.json. It
     * is null when storage is null or resolution throws; reads then find nothing, deletes do
     * nothing and writeFileAtomic throws IOException.
     */
    private val file: File? by lazy {
        runCatching {
            storage?.let { it.directory.resolve(DIRECTORY).resolve(FILE_NAME) }
        }.getOrNull()
    }

    /**
     * Mutex is not reentrant, so code already running inside withIo must call the unlocked methods
     * directly rather than withIo again.
     */
    val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed expiry coroutine from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + io)
    /**
     * Only the change matters, not the value: StateFlow drops equal values, so each notifyChanged
     * increments the count to guarantee an emission.
     */
    private val _changes = MutableStateFlow(0L)
    val changes: StateFlow<Long> = _changes.asStateFlow()

    /** Clears the file, the cache and the legacy copy. */
    suspend fun migrateLegacyPayload() {
        deleteFiles()
        memory = null
        notifyChanged()
        // persistPayload removes the key only while it still equals the text read here. The legacy
        // value therefore survives the clear only if it changed in between.
        readLegacyPayload()?.let { persistPayload(it) }
    }

    /**
     * Moves a legacy DataStore payload into the file. Returns null when there is
     * no legacy payload at all.
     */
    suspend fun loadPayload(): LegacyPayloadResult? {
        // A null return tells getPayload to fall back to reading the file.
        val stored = readLegacyPayload() ?: return null
        // A blank legacy value leaves nothing to migrate. The file and cache are cleared, the
        // blank key is dropped, and the result carries null.
        if (stored.isBlank()) {
            deleteFiles()
            memory = null
            notifyChanged()
            persistPayload(stored)
            return LegacyPayloadResult(null)
        }

        // A cache already holding this exact text means the file is current. For example, a second
        // load right after a migration skips the write and only removes the key.
        val needsMigration = memory != stored
        if (needsMigration) {
            try {
                writeFileAtomic(stored)
            } catch (_: Exception) {
                // Keep the DataStore payload if the file cannot be written;
                // the next load retries the migration.
                return LegacyPayloadResult(stored)
            }
            notifyChanged()
        }

        // Caching and key removal happen only after a successful write, so a failed write keeps
        // the legacy key for the retry.
        cacheMemory(stored)
        persistPayload(stored)
        return LegacyPayloadResult(stored)
    }

    /**
     * Rechecks under the lock after each sleep, because every cache hit moves memoryUsedAt
     * forward. With the 10,000 ms window, caching at 0 and a read at 4,000 ms, the wake at 10,000
     * ms finds 4,000 ms left and sleeps again.
     */
    suspend fun expireMemory() {
        while (true) {
            val wait = mutex.withLock {
                val remaining = memoryMs - (System.nanoTime() - memoryUsedAt) / 1_000_000L
                if (memory == null || remaining <= 0L) {
                    memory = null
                    memoryRelease = null
                    return
                }
                remaining
            }
            delay(wait)
        }
    }

    /**
     * Takes no lock itself and is meant to run inside withIo. A cache hit refreshes the idle timer
     * and starts an expiry coroutine if none is running.
     */
    fun readPayload(): String? {
        memory?.let { cached ->
            memoryUsedAt = System.nanoTime()
            if (memoryRelease == null) memoryRelease = scope.launch { expireMemory() }
            return cached
        }

        val target = file
        val result: String? = if (target == null) {
            null
        } else {
            val length = try {
                file?.length() ?: 0L
            } catch (_: Exception) {
                0L
            }
            // Empty files and files longer than Int.MAX_VALUE bytes give null. Otherwise the byte
            // length becomes the builder's initial capacity.
            if (length <= 0L || length > Int.MAX_VALUE) {
                null
            } else {
                try {
                    val text = FileInputStream(target).use { stream ->
                        // Malformed UTF-8 is reported instead of being replaced.
                        val decoder = Charsets.UTF_8.newDecoder()
                            .onMalformedInput(CodingErrorAction.REPORT)
                            .onUnmappableCharacter(CodingErrorAction.REPORT)
                        val reader = InputStreamReader(stream, decoder)
                        buildString(length.toInt()) {
                            val buffer = CharArray(BUFFER_CHARS)
                            while (true) {
                                val read = reader.read(buffer)
                                if (read < 0) break
                                append(buffer, 0, read)
                            }
                        }
                    }
                    // A blank file counts as no payload; it is removed and observers are told.
                    if (text.isBlank()) {
                        deleteFiles()
                        notifyChanged()
                        null
                    } else {
                        text
                    }
                } catch (_: CharacterCodingException) {
                    // Invalid UTF-8 makes the file unusable, so it is deleted. Other I/O errors
                    // and OutOfMemoryError leave the file in place and return null, so a later
                    // read can try again.
                    deleteFiles()
                    notifyChanged()
                    null
                } catch (_: Exception) {
                    null
                } catch (_: OutOfMemoryError) {
                    null
                }
            }
        }
        // Only non-null text is cached, so a missing file is looked up again on every call.
        result?.let { cacheMemory(it) }
        return result
    }

    /**
     * Cancellation still propagates; any other failure while clearing is dropped.
     */
    suspend fun clear() {
        try {
            withIo { migrateLegacyPayload() }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
        }
    }

    fun deleteFiles() {
        val target = file ?: return
        // Also removes a temporary file left behind by an interrupted writeFileAtomic.
        runCatching { File(target.parentFile, "${target.name}.tmp").delete() }
        runCatching {
            // runCatching swallows failures in both steps. A file that cannot be deleted is opened
            // for writing and closed, which leaves it at zero bytes, and hasPayload and
            // readPayload treat that as absent.
            if (target.exists() && !target.delete()) {
                // Truncate the file when it cannot be deleted.
                FileOutputStream(target).close()
            }
        }
    }

    /** Runs [block] on the payload dispatcher while holding the store lock. */
    suspend fun <T> withIo(block: suspend () -> T): T =
        withContext(io) { mutex.withLock { block() } }

    /**
     * Reads the length without the lock. A missing file, a null file or any exception gives 0.
     */
    fun fileSizeBytes(): Long =
        try {
            file?.length() ?: 0L
        } catch (_: Exception) {
            0L
        }

    /**
     * Looks only at the file; the cache and the legacy preference are not consulted.
     */
    fun hasPayload(): Boolean {
        val length = try {
            file?.length() ?: 0L
        } catch (_: Exception) {
            0L
        }
        return length > 0L
    }

    suspend fun hasLegacyPayload(): Boolean = try {
        withIo { readLegacyPayload() != null }
    } catch (error: Exception) {
        if (error is CancellationException) throw error else false
    }

    /**
     * Reads the current preferences snapshot without the lock. Errors other than cancellation give
     * null, the same as an absent key.
     */
    suspend fun readLegacyPayload(): String? = try {
        legacyPreferences.data.first()[LEGACY_KEY]
    } catch (error: Exception) {
        if (error is CancellationException) throw error else null
    }

    /**
     * The legacy preference wins over the file: when it holds a payload, that text is migrated and
     * returned even if a file already exists.
     */
    suspend fun getPayload(): String? = try {
        withIo {
            val legacy = loadPayload()
            if (legacy != null) legacy.payload else readPayload()
        }
    } catch (error: Exception) {
        if (error is CancellationException) throw error else null
    }

    fun cacheMemory(value: String) {
        // A zero or negative window turns the cache off.
        if (memoryMs <= 0L) {
            memory = null
            return
        }
        memory = value
        memoryUsedAt = System.nanoTime()
        if (memoryRelease == null) memoryRelease = scope.launch { expireMemory() }
    }

    /** Drops the legacy DataStore copy once it matches the persisted payload. */
    suspend fun persistPayload(payload: String) {
        try {
            // NonCancellable lets the DataStore update finish even after the caller is cancelled.
            withContext(NonCancellable) {
                legacyPreferences.updateData { preferences ->
                    if (preferences[LEGACY_KEY] == payload) {
                        preferences.toMutablePreferences().apply { remove(LEGACY_KEY) }
                    } else {
                        preferences
                    }
                }
            }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
        }
    }

    fun notifyChanged() { _changes.value += 1L }

    suspend fun writePayload(value: String) {
        withIo {
            // Equal cached text skips the disk write, so repeating one value neither touches the
            // file nor notifies observers.
            if (memory == value) return@withIo
            writeFileAtomic(value)
            cacheMemory(value)
            notifyChanged()
        }
    }

    /**
     * Writes payload_v1.json.tmp beside the target, syncs it, then renames it over the target. Any
     * failure deletes the temporary file and rethrows the original error.
     */
    fun writeFileAtomic(payload: String) {
        val target = file ?: throw IOException("sem pasta para o pacote da conta")
        val directory = target.parentFile
        // mkdirs can return false when the directory appeared in the meantime, hence the second
        // isDirectory check.
        if (directory != null && !directory.isDirectory && !directory.mkdirs() && !directory.isDirectory) {
            throw IOException("a pasta do pacote da conta não pôde ser criada")
        }
        val temporary = File(target.parentFile, "${target.name}.tmp")
        try {
            FileOutputStream(temporary).use { output ->
                val writer = OutputStreamWriter(output, Charsets.UTF_8)
                val buffer = CharArray(BUFFER_CHARS)
                var offset = 0
                while (offset < payload.length) {
                    // Never split a UTF-16 surrogate pair across chunks.
                    var end = minOf(offset + BUFFER_CHARS, payload.length)
                    // With 8,192-char chunks, a high surrogate at index 8,191 ends the chunk at
                    // 8,191 chars, so its pair starts the next chunk.
                    if (end < payload.length && payload[end - 1].isHighSurrogate()) end--
                    payload.toCharArray(buffer, 0, offset, end)
                    writer.write(buffer, 0, end - offset)
                    offset = end
                }
                writer.flush()
                // The writer is flushed into the stream and the descriptor synced before the
                // rename, so the renamed file's bytes have reached the disk.
                output.fd.sync()
            }
            if (!temporary.renameTo(target)) {
                throw IOException("o arquivo do pacote da conta não pôde ser trocado")
            }
        } catch (error: Throwable) {
            runCatching { temporary.delete() }
            throw error
        }
    }


    /** [fileSizeBytes] under the name EntryPresenceCheck calls: the payload file's size, 0 without one. */
    fun getFileSize(): Long = fileSizeBytes()

    /**
     * Clears the file, the cache and the legacy copy ([migrateLegacyPayload]): what
     * applyQueryCoroutine does for a blank text, as VerifyExpectedValue does for one.
     */
    suspend fun clearQuery() = migrateLegacyPayload()

    /** The payload file's text on the IO dispatcher ([readPayload]): what SourceCache.refreshSource reads, through ReadPayloadFileContinuation. */
    suspend fun readPayloadFile(): String? = withIo { readPayload() }

    companion object {
        private const val FILE_NAME = "payload_v1.json"
        private const val DIRECTORY = "account_sync"
        private const val BUFFER_CHARS = 8 * 1024
        /**
         * Idle window for the cache, in milliseconds.
         */
        private const val MEMORY_MS = 10_000L
        private val io: CoroutineDispatcher by lazy { Dispatchers.IO }
        private val LEGACY_KEY = stringPreferencesKey("accountSyncPayload")

        /**
         * Volatile, so a store assigned on one thread is visible to readers on other threads.
         */
        @Volatile
        var instance: AccountSyncPayloadStore? = null
    }
}
