/*
 * Starts a Nuvio stream search on the backend and emits results into the flow as they change. It
 * checks the inputs and POSTs the start request, then emits the first parsed result. If that
 * result is not final, it polls by search id until a result is final, a server-chosen deadline
 * passes, or three polls fail in a row. A degraded result is emitted when the start request times
 * out or fails, or when polling stops before a final result.
 */
package app.sync3

import android.os.SystemClock
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

suspend fun FlowCollector<NuvioSearchResult>.searchStreamsJob(
    tmdbId: Int,
    mediaType: String,
    apiClient: BackendApi,
    baseUrl: String,
    imdbId: String?,
    year: Int?,
    season: Int?,
    episode: Int?,
) {
    require(tmdbId > 0) { "TMDB obrigatório para extensão Nuvio." }
    // Input is trimmed and lowercased, and "series" is accepted as an alias, so " Series " becomes
    // "tv".
    val normalizedType = mediaType.trim().lowercase(Locale.ROOT).let { if (it == "series") "tv" else it }
    require(normalizedType in listOf("movie", "tv", "anime")) { "Tipo Nuvio inválido." }

    val body = JSONObject().put("tmdb_id", tmdbId).put("media_type", normalizedType)
    // The IMDb id is sent only if it matches tt plus 5 to 12 digits; otherwise it is omitted
    // silently.
    imdbId?.trim()?.lowercase(Locale.ROOT)?.takeIf { Pattern.compile("^tt[0-9]{5,12}$").matcher(it).matches() }?.let { body.put("imdb_id", it) }
    // A year outside 1870..2200 is dropped rather than rejected.
    if (year != null && year in 1870..2200) body.put("year", year)
    if (season != null) body.put("season", season)
    if (episode != null) body.put("episode", episode)

    suspend fun emitDegraded() = emit(NuvioSearchResult("degraded", emptyList(), 0, 0, "", true))

    val initialJson = try {
        apiClient.executeWithTimeout(baseUrl, "nuvio/search", "POST", body, 6_000L)
    } catch (cancelled: CancellationException) {
        // A timeout degrades the result, but any other cancellation is rethrown so that cancelling
        // the collector still stops this job.
        if (cancelled is TimeoutCancellationException) emitDegraded()
        else throw cancelled
        null
    } catch (_: Exception) {
        emitDegraded()
        null
    } ?: return

    var current = apiClient.parseStreamsResponse(initialJson)
    // The server's search_timeout_ms is clamped to 30 s to 15 min, with 180 s as the default, so a
    // value of 5000 becomes 30000.
    val deadline = SystemClock.elapsedRealtime() + initialJson.optLong("search_timeout_ms", 180_000L).coerceIn(30_000L, 900_000L)
    var retryDelay = 250L
    var nextDelay = 0L
    var failureCount = 0
    emit(current)
    val searchId = initialJson.optString("search_id")

    if (current.isFinal) return
    // The id goes into the poll path, so an id that does not match ends the search as degraded.
    if (!BackendApi.UUID_PATTERN.matches(searchId)) {
        emit(NuvioSearchResult.markDegraded(current))
        return
    }
    var lastFingerprint = apiClient.fingerprintResult(current)
    var previousJsonFingerprint = apiClient.fingerprintJson(initialJson)

    // Poll until the search is final, the deadline passes or too many requests fail in a row.
    while (!current.isFinal && SystemClock.elapsedRealtime() < deadline) {
        delay(retryDelay)
        val remainingMs = deadline - SystemClock.elapsedRealtime()
        // With under 250 ms left, the loop stops and falls through to the degraded emission.
        if (remainingMs < 250L) break
        val timeoutMs = minOf(5_500L, remainingMs)
        val polled = try {
            apiClient.executeWithTimeout(baseUrl, "nuvio/search/$searchId", "GET", null, timeoutMs)
        } catch (cancelled: CancellationException) {
            if (cancelled is TimeoutCancellationException) {
                // This throws if the outer coroutine itself was cancelled, so only a poll timeout
                // counts as a failure.
                currentCoroutineContext().ensureActive()
                failureCount++
                if (failureCount < 3) {
                    // After a failure the next wait is a flat second and does not double.
                    retryDelay = 1_000L
                    continue
                }
                break
            } else throw cancelled
        } catch (_: Exception) {
            failureCount++
            if (failureCount < 3) {
                retryDelay = 1_000L
                continue
            }
            break
        }
        nextDelay = retryDelay
        val fingerprint = apiClient.fingerprintJson(polled)
        // Unchanged payload while the search is still preparing: back off without emitting.
        if (fingerprint == previousJsonFingerprint && polled.optString("status") == "preparing") {
            // The delay doubles but is capped, going 250, 500, 1000, then staying at 1000 ms.
            retryDelay = minOf(nextDelay * 2, 1_000L)
            failureCount = 0
            continue
        }
        val parsed = apiClient.parseStreamsResponse(polled)
        val parsedFingerprint = apiClient.fingerprintResult(parsed)
        // A final result is emitted even when its content is unchanged, so collectors always see
        // completion.
        if (parsedFingerprint != lastFingerprint || parsed.isFinal) emit(parsed)
        current = parsed
        lastFingerprint = parsedFingerprint
        previousJsonFingerprint = fingerprint
        retryDelay = minOf(nextDelay * 2, 1_000L)
        failureCount = 0
    }
    // Polling ended by deadline or repeated failure, so the last result is re-emitted marked as
    // degraded.
    if (!current.isFinal) emit(NuvioSearchResult.markDegraded(current))
}
