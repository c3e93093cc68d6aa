/*
 * Keeps parsed IPTV playlists in memory and in encrypted snapshot files on disk, each tagged with
 * a composite key that covers the app build, the playlist's id and signature, the request options,
 * the hidden groups, the edition and the hidden resolutions. openPlaylist runs buildPlaylist under
 * a per-playlist Mutex, and buildPlaylist tries a fresh in-memory entry, then a fresh disk
 * snapshot, then a recent download, and finally downloads and parses the list and writes a new
 * snapshot. readCachedAsync and loadPlaylist are read paths that never download: they reuse memory
 * or the snapshot file, and getFiltered and loadPlaylist derive re-filtered views held in
 * soft-referenced maps. storePlaylist is the only method that writes the playlists map; it also
 * resets the derived caches and publishes group ids to the state flow and to GroupRegistry.
 */
package app.epg

import android.content.Context
import app.util.NumberFormats
import com.zenvaria.tv.data.repository.IptvLoadProgress
import com.zenvaria.tv.data.repository.PlaylistFileWriter
import com.zenvaria.tv.data.repository.StorageMode
import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CacheRepository(
    context: Context
) {
    /**
     * Created in init. It holds both the parsed snapshots (montada-*.bin) and the raw downloads
     * (baixada-*.m3u).
     */
    val cacheDirectory = File(context.cacheDir, "tv-listas")
    /**
     * The package's last update time, as a decimal string, is the first field of every key, so
     * snapshots written before an app update no longer match after it.
     */
    val buildTag: String = try {
        context.packageManager
            .getPackageInfo(context.packageName, 0)
            .lastUpdateTime
            .toString()
    } catch (_: Exception) {
        ""
    }

    /**
     * Maps a playlist id to the full buildKey string and the partition. getFromMemory compares the
     * stored key before it returns anything.
     */
    val playlists = ConcurrentHashMap<String, Pair<String, LazyFactory>>()
    /**
     * One Mutex per playlist id, created lazily by getOrPut. It serializes openPlaylist and the
     * disk branch of readCachedAsync for the same playlist.
     */
    val locks = ConcurrentHashMap<String, Mutex>()
    /**
     * loadPlaylist results keyed by a file stamp. SoftReference lets the GC drop them, and a
     * cleared reference simply causes a re-read.
     */
    val parsedCache = ConcurrentHashMap<String, Pair<String, SoftReference<LazyFactory>>>()

    // Re-filtered partitions, keyed by parse id + hidden resolutions + edition name.
    val filteredCache = ConcurrentHashMap<String, Pair<String, SoftReference<LazyFactory>>>()
    /**
     * Saved hidden-resolution rule and edition per playlist. cachedPartition rejects an entry
     * whose key text disagrees with them, and storePlaylist writes the edition.
     */
    val rules = ConcurrentHashMap<String, String>()
    val editions = ConcurrentHashMap<String, String>()

    /**
     * Playlist id to selection ids. storePlaylist adds an entry only when the ids are non-empty
     * and removes it otherwise.
     */
    val _state = MutableStateFlow<Map<String, Set<String>>>(emptyMap())
    val state: StateFlow<Map<String, Set<String>>> = _state.asStateFlow()

    init {
        cacheDirectory.mkdirs()
        // The encrypted cache keeps its files in the no-backup directory.
        if (EncryptedCache.cacheDir == null) {
            // The directory is set only when none is set yet, so an earlier instance's choice is
            // kept.
            EncryptedCache.cacheDir = context.noBackupFilesDir
        }
    }

    /**
     * Drops in-memory entries for playlists that are not in the active set.
     */
    fun retainPlaylists(validPlaylistIds: Set<String>) {
        // Ids are trimmed first, and a map key survives only if it equals one of the trimmed ids.
        val keep = validPlaylistIds.map { it.trim() }.toSet()
        playlists.keys.retainAll(keep)
        parsedCache.keys.retainAll(keep)
        filteredCache.keys.retainAll(keep)
        // The same map instance is returned when no key is dropped, which avoids building a new
        // map.
        _state.update { current ->
            if (current.keys.any { it !in keep }) current.filterKeys { it in keep } else current
        }
        // This locks the same GroupRegistry monitor as clearMemory. hasGroups is recomputed from
        // the remaining playlists after the removal.
        synchronized(GroupRegistry) {
            GroupRegistry.byPlaylist.keys.retainAll(keep.map { it.trim() }.toSet())
            GroupRegistry.hasGroups = GroupRegistry.byPlaylist.values.any { it.groups.isNotEmpty() }
        }
    }

    /**
     * Playlists whose cachedPartition check fails are skipped rather than returned.
     */
    val cachedEntries: List<LazyFactory>
        get() = playlists.keys.mapNotNull { key -> cachedPartition(key) }

    companion object {
        @Volatile
        @JvmField
        var instance: CacheRepository? = null

        /**
         * Group 1 captures the quoted value of a url-tvg or x-tvg-url attribute in any letter
         * case. For example, X-TVG-URL="guide.xml" yields guide.xml.
         */
        @JvmField
        val tvgUrlPattern = Regex("(?:url-tvg|x-tvg-url)=\"([^\"]+)\"", RegexOption.IGNORE_CASE)

        @JvmStatic
        fun isFileReadable(file: File): Boolean {
            if (file.exists() && file.length() > 0L) {
                val stream = EncryptedCache.shared.openDecryptingStream(file)
                if (stream != null) {
                    stream.close()
                    return true
                }
            }
            return false
        }
    }

    fun getUnifiedFile(input: PlaylistRequest): File {
        // merge selects UNIFIED, otherwise RAW. The file name combines the unsigned hash of the
        // playlist id with the mode value, so one playlist has two possible snapshot files.
        val mode = if (input.merge) StorageMode.UNIFIED else StorageMode.RAW
        val midName = "montada-${NumberFormats.toUnsignedString(input.playlistId.hashCode())}-${mode.value}.bin"
        return File(cacheDirectory, midName)
    }

    /**
     * Raw list downloaded from the provider. The name includes the playlist id
     * and its signature, so a changed source gets a new file.
     */
    fun getDownloadFile(input: PlaylistRequest): File {
        // The signature's hash is part of the name, so a new signature points at a different file
        // and the old download is not reused.
        val actualName = "baixada-${NumberFormats.toUnsignedString(input.playlistId.hashCode())}-${NumberFormats.toUnsignedString(input.signature.hashCode())}.m3u"
        return File(cacheDirectory, actualName)
    }

    fun buildKey(input: PlaylistRequest): String {
        // The fields are joined with "|". The regra field must stay last, because cachedPartition,
        // getFiltered and loadPlaylist read it with substringAfter("|regra="). The hidden groups
        // are sorted before hashing, so their set order does not change the key.
        val parts = mutableListOf<Any>(buildTag, input.playlistId, input.signature, input.merge, input.preference, input.caps)
        parts.add(HiddenCategoryStore.hiddenGroups.current().sorted().hashCode())
        // The key also covers the edition pick and the hidden resolutions, so
        // changing either one invalidates the cached snapshot.
        input.editName().takeIf { it.isNotEmpty() }?.let { parts.add("edicao=$it") }
        parts.add("regra=${input.hiddenResolutions}")
        return parts.joinToString("|")
    }

    fun getFromMemory(input: PlaylistRequest): LazyFactory? {
        // A hit needs an exact key match. A change to any option, hidden group or build tag yields
        // null, while the old entry stays in the map.
        val entry = playlists[input.playlistId] ?: return null
        val key = buildKey(input)
        if (entry.first != key) return null
        return entry.second
    }

    suspend fun readCachedAsync(input: PlaylistRequest): LazyFactory? {
        // 1. Retornar memória primeiro (sem I/O)
        val w = getFromMemory(input)
        // A memory hit that is no longer fresh returns null straight away, without trying the
        // disk.
        if (w != null) return if (StreamRuleResolver.isFresh(System.currentTimeMillis() - w.importedAt)) w else null

        // 2. Fora do lock: verificar validade do cache em I/O
        val now = System.currentTimeMillis()
        val cached = getFromMemory(input)
        val hasValidCache = if (cached != null) {
            StreamRuleResolver.isFresh(now - cached.importedAt)
        } else {
            val file = getUnifiedFile(input)
            val cache: EncryptedCache? = EncryptedCache.shared
            val revision = runCatching {
                if (!file.exists()) return@runCatching null
                // Reads at most the first 16384 bytes. The loop is needed because read may return
                // fewer bytes than asked for.
                val headerSize = minOf(file.length(), 16384L).toInt()
                val temp = ByteArray(headerSize)
                // Without a shared EncryptedCache, the file is read as a plain stream.
                val encStream = if (cache != null) cache.openDecryptingStream(file) else FileInputStream(file)
                if (encStream == null) return@runCatching null
                var bytesRead = 0
                encStream.use {
                    while (bytesRead < headerSize) {
                        val r = it.read(temp, bytesRead, headerSize - bytesRead)
                        if (r < 0) break
                        bytesRead += r
                    }
                }
                val reader = BinaryReader(temp.copyOf(bytesRead))
                // The header must start with two longs equal to these constants, followed by the
                // stored key and the import time. Anything else counts as no header.
                if (reader.readLong().toInt() == 1346915411 && reader.readLong().toInt() == 1) {
                    Triple(reader.readString(), reader.readLong(), reader.readLong())
                } else null
            }.getOrNull()
            // The cache counts as valid only when the header key equals the current buildKey and
            // the import time is still fresh.
            revision != null && revision.first == buildKey(input) && StreamRuleResolver.isFresh(now - revision.second)
        }

        if (!hasValidCache) return null

        val entryLock = locks.getOrPut(input.playlistId) { Mutex() }
        return entryLock.withLock {
            // 3. Verificar que não foi populado por loadPlaylist concorrente
            val current = getFromMemory(input)
            if (current != null) return@withLock current
            val key = buildKey(input)
            StreamRuleResolver.elapsedNow()
            // The full read is given the key, so DiskSnapshot.read can refuse a snapshot written
            // for other options.
            val snapshot = withContext(Dispatchers.IO) { DiskSnapshot.read(getUnifiedFile(input), key) }
            if (snapshot == null || !StreamRuleResolver.isFresh(System.currentTimeMillis() - snapshot.importedAt)) {
                null
            } else {
                val partition = storePlaylist(
                    input, key, snapshot.heavyData, snapshot.categoryLabels, snapshot.importedAt,
                    snapshot.createdAt, snapshot.epgSources, snapshot.tvgPipeline, snapshot.selectionMeta
                )
                StreamRuleResolver.elapsedNow()
                partition
            }
        }
    }

    /**
     * The id is trimmed to match the keys kept in rules and editions.
     */
    fun cachedPartition(playlistId: String): LazyFactory? {
        val cacheKey = playlistId.trim()
        val entry = playlists[cacheKey] ?: return null
        val key = entry.first
        val cachedEntry = entry.second
        val savedHiddenRes = rules[cacheKey]
        if (savedHiddenRes != null) {
            // For example, a key ending in "|regra=4K" passes when rules holds "4K". When no rule
            // is saved, this check is skipped.
            val currentHiddenRes = key.substringAfter("|regra=", "")
            if (currentHiddenRes != savedHiddenRes) return null
        }
        val savedEdition = editions[cacheKey]
        if (savedEdition != null && StreamRuleResolver.editionOf(key) != savedEdition) return null
        return cachedEntry
    }

    fun getFiltered(request: PlaylistRequest): LazyFactory? {
        val entry = playlists[request.playlistId] ?: return null
        val (parseId, parseResult) = entry
        val editionMatches = StreamRuleResolver.editionOf(parseId) == request.editName()
        val rule = parseId.substringAfter("|regra=", "")
        // When the stored partition already matches the requested rule and edition, it is returned
        // without filtering.
        if (rule == request.hiddenResolutions && editionMatches) return parseResult
        // For example, versionKey "pt:a:100:<mode>" with rule "HD" and edition "e1" gives
        // "pt:a:100:<mode>|HD|e1". Each playlist keeps only one filtered view, and a new view
        // replaces the old one.
        val cacheKey = parseResult.versionKey + "|" + request.hiddenResolutions + "|" + request.editName()
        val cached = filteredCache[request.playlistId]
        if (cached != null && cached.first == cacheKey) {
            cached.second.get()?.let { return it }
        }
        // The third argument is true only when the edition differs, so that the filter also
        // applies the requested edition.
        val filtered = StreamRuleResolver.filter(parseResult, request, !editionMatches)
        filteredCache[request.playlistId] = Pair(
            cacheKey,
            SoftReference(filtered),
        )
        return filtered
    }

    /**
     * This resets every in-memory map and the group registry. The per-playlist locks are kept.
     */
    fun clearMemory() {
        playlists.clear()
        parsedCache.clear()
        filteredCache.clear()
        rules.clear()
        editions.clear()
        _state.value = emptyMap()
        synchronized(GroupRegistry) {
            GroupRegistry.byPlaylist.clear()
            GroupRegistry.hasGroups = false
        }
    }

    fun clearGroups(playlistId: String) {
        _state.update { current ->
            if (current.containsKey(playlistId)) current - playlistId else current
        }
        // Storing empty marks and labels clears the playlist's entry in GroupRegistry.
        GroupRegistry.store(playlistId, ChannelMarks.EMPTY, emptyMap())
    }

    /**
     * Uses no lock and no network, and never writes the playlists map. It tries memory and the
     * filtered view, then the parsedCache, then reads the snapshot file without a key check. It
     * returns null when no snapshot can be read.
     */
    suspend fun loadPlaylist(input: PlaylistRequest, useCache: Boolean): LazyFactory? {
        getFiltered(input)?.let { return it }
        val midFile = getUnifiedFile(input)
        // The stamp includes the file's modification time and length, so a rewritten snapshot
        // never matches an older entry.
        val midKey = buildString {
            append(midFile.name).append('|')
                .append(midFile.lastModified()).append('|')
                .append(midFile.length()).append('|')
                .append(input.hiddenResolutions).append('|')
                .append(input.editName())
        }
        val savedMid = parsedCache[input.playlistId]
        if (savedMid != null && savedMid.first == midKey) {
            savedMid.second.get()?.let { return it }
        }
        var diskKey = ""
        val stored = withContext(Dispatchers.IO) {
            // The snapshot's own key is captured through the callback, so the code can compare its
            // rule and edition with the request.
            DiskSnapshot.read(midFile, null) { diskKey = it }
        } ?: return null
        val playlistId = input.playlistId
        val snapshot = PlaylistSnapshot(
            playlistId = playlistId,
            heavyData = stored.heavyData,
            categoryLabels = stored.categoryLabels,
            epgSources = stored.epgSources,
            tvgPipeline = stored.tvgPipeline,
            selectionMeta = stored.selectionMeta
        )
        val storageMode = if (input.merge) StorageMode.UNIFIED else StorageMode.RAW
        // This uses the same versionKey format as storePlaylist, so the filteredCache keys built
        // from it follow the same layout.
        val encodedKey = "pt:$playlistId:${stored.createdAt}:${storageMode.value}"
        var entry = LazyFactory(
            id = playlistId,
            versionKey = encodedKey,
            mode = storageMode,
            importedAt = stored.importedAt,
            createdAt = stored.createdAt,
            data = listOf(snapshot)
        )
        val editionMatches = StreamRuleResolver.editionOf(diskKey) == input.editName()
        // The partition is re-filtered when the stored rule or the stored edition differs from the
        // request.
        if (diskKey.substringAfter("|regra=", "") != input.hiddenResolutions || !editionMatches) {
            entry = StreamRuleResolver.filter(entry, input, !editionMatches)
        }
        if (useCache) {
            // When useCache is false, the result is returned without being cached.
            parsedCache[input.playlistId] = Pair(midKey, SoftReference(entry))
        }
        return entry
    }

    suspend fun openPlaylist(input: PlaylistRequest, progress: PlaylistFileWriter, cb: (IptvLoadProgress) -> Unit): CacheLoadResult {
        val entryLock = locks.getOrPut(input.playlistId) { Mutex() }
        // Holding the per-playlist Mutex means that only one build per playlist runs at a time.
        return entryLock.withLock {
            buildPlaylist(input, progress, cb)
        }
    }

    suspend fun buildPlaylist(input: PlaylistRequest, progress: PlaylistFileWriter, cb: (IptvLoadProgress) -> Unit): CacheLoadResult {
        val playlistName = input.playlistName
        val targetKey = buildKey(input)
        val midFile = getUnifiedFile(input)

        // A refresh skips both the memory check and the first disk read.
        if (!input.refresh) {
            val memory = getFromMemory(input)
            if (memory != null && StreamRuleResolver.isFresh(System.currentTimeMillis() - memory.importedAt)) {
                return CacheLoadResult(
                    partition = memory,
                    fromCache = true,
                    message = null
                )
            }
        }

        var diskReadMs = 0L
        cb(IptvLoadProgress("Abrindo a lista $playlistName\u2026", 5))

        // Publishes a snapshot read from disk as the current partition.
        fun fromDisk(stored: DiskSnapshot): CacheLoadResult {
            val partition = storePlaylist(
                input, targetKey, stored.heavyData, stored.categoryLabels, stored.importedAt,
                stored.createdAt, stored.epgSources, stored.tvgPipeline, stored.selectionMeta
            )
            return CacheLoadResult(partition, true, null)
        }

        var cachedMid: DiskSnapshot? = if (input.refresh) {
            null
        } else {
            withContext(Dispatchers.IO) {
                val startedAt = System.currentTimeMillis()
                DiskSnapshot.read(midFile, targetKey).also { diskReadMs = System.currentTimeMillis() - startedAt }
            }
        }
        // A snapshot that is present but stale stays in cachedMid, where it serves as a fallback
        // if the download fails.
        if (cachedMid != null && StreamRuleResolver.isFresh(System.currentTimeMillis() - cachedMid.importedAt)) {
            return fromDisk(cachedMid)
        }

        var warning: String? = null
        // A recent enough download is parsed again instead of fetched.
        val reuseDownload = !input.refresh && getDownloadFile(input).let { file ->
            isFileReadable(file) && StreamRuleResolver.isFresh(System.currentTimeMillis() - file.lastModified())
        }
        if (!reuseDownload) {
            cb(IptvLoadProgress("Baixando a lista $playlistName\u2026", 15))
            StreamRuleResolver.elapsedNow()
            try {
                progress.write(getDownloadFile(input), cb)
                StreamRuleResolver.elapsedNow()
            } catch (e: FatalDownloadException) {
                throw e
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // On a refresh the snapshot was never read, so it is read now to serve as a
                // fallback.
                if (cachedMid == null && input.refresh) {
                    cachedMid = withContext(Dispatchers.IO) {
                        val startedAt = System.currentTimeMillis()
                        DiskSnapshot.read(midFile, targetKey).also { diskReadMs = System.currentTimeMillis() - startedAt }
                    }
                }
                if (cachedMid == null) {
                    val file = getDownloadFile(input)
                    // With no snapshot, the error is rethrown unless a readable download exists.
                    // In that case parsing continues from the older download and the error becomes
                    // a warning.
                    if ((if (isFileReadable(file)) file.lastModified() else 0L) == 0L) throw e
                }
                StreamRuleResolver.elapsedNow()
                warning = e.message ?: e.javaClass.simpleName
                // Any snapshot, fresh or not, is returned as fromCache together with the warning.
                if (cachedMid != null) {
                    val result = fromDisk(cachedMid)
                    return CacheLoadResult(result.partition, true, warning)
                }
            }
        }

        cb(IptvLoadProgress("Montando a lista $playlistName\u2026", 85))
        StreamRuleResolver.elapsedNow()
        val downloaded = getDownloadFile(input)
        // The download's modification time becomes importedAt, or 0 if the file cannot be read.
        // This is the value later freshness checks measure against.
        val importedAt = if (isFileReadable(downloaded)) downloaded.lastModified() else 0L
        val source = getDownloadFile(input)
        val (parsed, _) = withContext(Dispatchers.Default) { M3uParser.parse(source, playlistName, input) }
        // Before throwing, every in-memory entry and the groups for this playlist are removed, so
        // no earlier partition for it survives.
        if (parsed.noAllowedResolutions) {
            playlists.remove(input.playlistId)
            parsedCache.remove(input.playlistId)
            filteredCache.remove(input.playlistId)
            clearGroups(input.playlistId)
            throw NoAllowedResolutionException(
                "A lista $playlistName n\u00e3o tem canais nas resolu\u00e7\u00f5es liberadas para esta conta."
            )
        }
        if (parsed.emptyAfterEdition) {
            playlists.remove(input.playlistId)
            parsedCache.remove(input.playlistId)
            filteredCache.remove(input.playlistId)
            clearGroups(input.playlistId)
            throw EmptyEditionException(
                "A lista $playlistName ficou sem canais com a edi\u00e7\u00e3o do seu provedor. Fale com a sua revenda."
            )
        }
        // The download is deleted, so the next attempt downloads again instead of reusing this
        // file.
        if (parsed.categoryLabels.isEmpty()) {
            val message = "a lista $playlistName n\u00e3o tem canais ao vivo"
            source.delete()
            throw IllegalStateException(message)
        }
        StreamRuleResolver.elapsedNow()
        withContext(Dispatchers.IO) {
            // A failed snapshot write is swallowed, and the partition is still stored in memory
            // below.
            runCatching { DiskSnapshot.write(midFile, targetKey, importedAt, parsed) }
        }
        StreamRuleResolver.elapsedNow()
        val partition = storePlaylist(
            input, targetKey, parsed.heavyData, parsed.categoryLabels, importedAt,
            System.currentTimeMillis(), parsed.epgSources, parsed.tvgPipeline, parsed.selectionMeta
        )
        StreamRuleResolver.elapsedNow()
        return CacheLoadResult(partition, false, warning)
    }

    /**
     * Wraps the data in a single-snapshot LazyFactory, stores it under targetKey and records the
     * request's edition.
     */
    fun storePlaylist(
        input: PlaylistRequest,
        targetKey: String,
        heavyData: List<Item2>,
        categoryLabels: LinkedHashMap<String, String>,
        importedAt: Long,
        createdAt: Long,
        epgSources: Map<String, String>,
        tvgPipeline: CollectionItem,
        selectionMeta: ChannelMarks
    ): LazyFactory {
        val snapshot = PlaylistSnapshot(
            playlistId = input.playlistId,
            heavyData = heavyData,
            categoryLabels = categoryLabels,
            epgSources = epgSources,
            tvgPipeline = tvgPipeline,
            selectionMeta = selectionMeta
        )
        val storageMode = if (input.merge) StorageMode.UNIFIED else StorageMode.RAW
        val encodedKey = "pt:${input.playlistId}:$createdAt:${storageMode.value}"
        val entry = LazyFactory(
            id = input.playlistId,
            versionKey = encodedKey,
            mode = storageMode,
            importedAt = importedAt,
            createdAt = createdAt,
            data = listOf(snapshot)
        )
        playlists[input.playlistId] = Pair(targetKey, entry)
        editions[input.playlistId] = input.editName()
        // Derived views built from the previous partition are dropped, so they cannot be returned
        // for the new one.
        parsedCache.remove(input.playlistId)
        filteredCache.remove(input.playlistId)
        _state.update { current ->
            if (selectionMeta.ids.isNotEmpty())
                current + (input.playlistId to selectionMeta.ids)
            else if (current.containsKey(input.playlistId))
                current - input.playlistId
            else
                current
        }
        // GroupRegistry receives the same marks and labels as the state flow for this playlist.
        GroupRegistry.store(input.playlistId, selectionMeta, categoryLabels)
        return entry
    }

}
