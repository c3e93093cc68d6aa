package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.sync.Semaphore

/**
 * Fetches the `get_simple_data_table` listings of stream [sid] while holding a permit of
 * [gate], adds them to [listingsResult] and reports through [onStreamProcessed] whether the
 * fetch failed. The permit is released after the report.
 */
internal suspend fun collectStreamListings(
    gate: Semaphore,
    creds: ProviderCredentials,
    sid: Int,
    repo: IptvRepository,
    listingsResult: ConcurrentLinkedQueue<XtreamEpgListing>,
    onStreamProcessed: (
        streamId: Int,
        failed: Boolean,
    ) -> Unit
) {
    // The permit is acquired outside the try, so if acquire is cancelled, none is held and finally
    // never releases one.
    gate.acquire()
    val failed: Boolean
    try {
        val url = "${creds.baseUrl}/player_api.php?username=${repo.encode(creds.username)}" +
            "&password=${repo.encode(creds.password)}&action=get_simple_data_table&stream_id=$sid"
        failed = try {
            val response = repo.fetchJson(url, ve.r_2::class.java, repo.apiClient)
            val result = repo.prepareEpgProcessResult(response)

            val programs = repo.toEpgListings(repo.decodeEpgEntries(result), sid)

            if (programs.isNotEmpty()) {
                listingsResult.addAll(programs)
            }
            // A missing response counts as a failed stream.
            response == null
        } catch (e: CancellationException) {
            // Cancellation propagates instead of being reported as a failed stream.
            throw e
        } catch (_: Exception) {
            true
        }
        // The report runs while the permit is held, and if it throws, finally still releases the
        // permit.
        onStreamProcessed(sid, failed)
    } finally {
        gate.release()
    }
}
