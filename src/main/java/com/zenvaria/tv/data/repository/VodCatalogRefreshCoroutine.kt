/*
 * Refreshes the on-disk VOD catalog for one set of Xtream credentials and scans it with
 * scanVodCache, passing along fastProbe and onEntry. A per-key mutex makes calls for the same
 * credentials run one at a time. A fresh cache is scanned as is. Otherwise the get_vod_streams
 * response is streamed into a temp file and checked to start with a JSON array, then scanned and
 * moved over the cache. Cancellation deletes the temp file and rethrows; other failures return
 * null.
 */
package com.zenvaria.tv.data.repository

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.dns.HttpClients
import okhttp3.Request

class VodCatalogRefreshCoroutine(
    private val repo: IptvRepository,
    private val creds: XtreamCredentials,
    private val fastProbe: TitleMatcher2,
    private val onEntry: (Any?) -> Any?
) {
    suspend operator fun invoke(): VodLookupDiskScanResult? {
        val key = repo.credentialsKey(creds)
        // Reuses the stored mutex for this key; when none exists, putIfAbsent keeps whichever
        // mutex was inserted first, so racing callers share one lock.
        val lock = IptvRepository.vodLocks(repo)[key] ?: Mutex().let { value ->
            IptvRepository.vodLocks(repo).putIfAbsent(key, value) ?: value
        }
        lock.withLock {
            val file = repo.vodCacheFile(creds)
            val now = System.currentTimeMillis()
            val job = coroutineContext[Job]
            // A cache younger than vodMaxAgeMs is scanned with no network request; the completion
            // check treats a missing job as active.
            if (FileFreshness.isFileFresh(file, now, IptvRepository.vodMaxAgeMs(repo))) return repo.scanVodCache(file, fastProbe, onEntry, cleanupInvalid = false, completionCheck = { job?.isActive != false })
            // The download goes to a sibling temp file, so the existing cache is only replaced
            // after the new data passes every check.
            val tmpFile = File(file.parentFile, "${file.name}.refresh.tmp")
            System.currentTimeMillis()
            try {
                if (tmpFile.exists()) tmpFile.delete()
                file.parentFile?.mkdirs()
                val startedAt = System.currentTimeMillis()
                val actionUrl = "${creds.baseUrl}/player_api.php?username=${repo.encode(creds.username)}&password=${repo.encode(creds.password)}&action=get_vod_streams"
                val userAgent = HttpClients.userAgent
                val request = Request.Builder().url(actionUrl).addHeader("User-Agent", userAgent.ifBlank { "VLC/3.0.20 LibVLC/3.0.20" }).addHeader("Accept", "application/json,*/*").get().build()
                val call = IptvRepository.httpClient(repo).newCall(request)
                // Stays -1 until the first non-whitespace body byte is seen; that byte later
                // decides whether the payload is an array.
                var firstNonWhitespaceByte = -1
                call.execute().use { response ->
                    if (!response.isSuccessful) return null
                    val body = response.body ?: return null
                    FileOutputStream(tmpFile).use { output ->
                        val buffered = BufferedOutputStream(output, 65536)
                        // Wrap the raw item array so the cache file also records when it was fetched
                        buffered.write("{\"savedAtMs\":$startedAt,\"items\":".toByteArray(StandardCharsets.UTF_8))
                        body.byteStream().use { input ->
                            val buffer = ByteArray(65536)
                            var totalBytes = 0L
                            while (true) {
                                // Cancellation is checked before each read; the thrown exception
                                // reaches the catch that deletes the temp file.
                                if (job?.isActive == false) {
                                    call.cancel()
                                    throw CancellationException("VOD network refresh cancelled")
                                }
                                val read = input.read(buffer)
                                if (read < 0) break
                                if (read == 0) continue
                                // Only chunks up to the first non-whitespace byte are inspected;
                                // masking with 0xff makes a byte such as -17 read as 239.
                                if (firstNonWhitespaceByte < 0) {
                                    for (i in 0 until read) {
                                        if (!buffer[i].toInt().and(0xff).toChar().isWhitespace()) {
                                            firstNonWhitespaceByte = buffer[i].toInt().and(0xff)
                                            break
                                        }
                                    }
                                }
                                totalBytes += read
                                // Abort downloads larger than 128 MiB
                                if (totalBytes > 134217728L) {
                                    call.cancel()
                                    throw IOException("VOD catalog exceeds interactive download limit")
                                }
                                buffered.write(buffer, 0, read)
                            }
                        }
                        // Closes the header's object, so the file holds
                        // {"savedAtMs":N,"items":<body>}.
                        buffered.write('}'.code)
                        buffered.flush()
                        runCatching { output.fd.sync() }
                    }
                }
                // Only a JSON array is a usable catalog
                if (firstNonWhitespaceByte != '['.code || job?.isActive == false) {
                    tmpFile.delete()
                    return null
                }
                val result = repo.scanVodCache(tmpFile, fastProbe, onEntry, cleanupInvalid = true, completionCheck = { job?.isActive != false })
                // An incomplete scan is raised as cancellation, so the temp file is deleted and
                // the old cache kept.
                if (!result.isComplete) throw CancellationException("VOD refreshed cache scan cancelled")
                if (result.itemCount <= 0) { tmpFile.delete(); return null }
                // If renaming fails, the file is copied over the cache and the temp file is then
                // deleted.
                if (!tmpFile.renameTo(file)) { tmpFile.copyTo(file, overwrite = true); tmpFile.delete() }
                IptvRepository.vodStatusMap(repo).remove(key)
                IptvRepository.vodSavedMap(repo).remove(key)
                file.name
                System.currentTimeMillis()
                // The result carries the download start time, the same value written as savedAtMs.
                return result.withSavedAtMs(startedAt)
            } catch (error: CancellationException) {
                tmpFile.delete()
                throw error
            } catch (e: Exception) {
                tmpFile.delete()
                file.name
                return null
            }
        }
    }
}
