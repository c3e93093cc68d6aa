package com.zenvaria.tv.data.repository

import app.sync3.CalendarReleasesRequest
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads the releases of [month]: first from the in-memory map, then from disk, keyed by
 * the month and the profile's search limit ("all" when the profile is not restricted).
 * Past months are kept for 24h, current and future months for 1h. When the fetch fails,
 * a cached entry is returned marked as stale.
 */
internal suspend fun CalendarRepository.fetchMonthlyReleases(month: YearMonth, force: Boolean): Any? {
    val limit: Int? = if (!kidsContentRepository.isProfileRestricted()) null else kidsContentRepository.getKidsAgeLimit()
    val effectiveLimit = limit ?: "all"
    // Restricted profiles get their own entry per search limit, so a limited result never serves
    // an unrestricted profile.
    val cacheKey = "rel|$month|$effectiveLimit"
    val cacheTtlMs = if (month < YearMonth.from(LocalDate.now())) {
        86_400_000L
    } else {
        3_600_000L
    }
    val nowMs = System.currentTimeMillis()
    val hot = synchronized(memoryLock) {
        releases.get(cacheKey)
    }
    val cached = hot ?: disk.get(cacheKey)?.let { CachedResponse(it.json, it.savedAtMs) }
    val maturitiesNow = getLibraryKeys()
    if (!force && cached != null) {
        val cachedAt = cached.savedAtMs
        // A save time in the future gives a negative age and counts as expired.
        if (nowMs - cachedAt in 0 until cacheTtlMs) {
            // Disk hits are copied into memory so the next read skips disk.
            synchronized(memoryLock) {
                releases.put(cacheKey, cached)
            }
            return parseMonthCalendar(month, cached.data, maturitiesNow, limit, false)
        }
    }
    val body: JSONObject = try {
        val auth = buildBearerHeader() ?: throw IllegalStateException("Sem sessão no Prime HUB")
        val api = primeHubAppApi
        val monthText = month.toString()
        withContext(Dispatchers.IO) {
            CalendarReleasesRequest(api, auth, monthText, limit).invoke()
        }
    } catch (failure: Exception) {
        val stale = cached
        // Cancellation must propagate rather than fall back to stale data.
        if (failure is CancellationException) {
            throw failure
        }
        if (stale != null) {
            return parseMonthCalendar(month, stale.data, maturitiesNow, limit, true)
        }
        throw failure
    }
    // The save time is taken before the request, so the TTL runs from fetch start.
    val freshPayload = CachedResponse(body, nowMs)
    synchronized(memoryLock) {
        releases.put(cacheKey, freshPayload)
    }
    disk.put(cacheKey, body, nowMs)
    // The server may mark its own payload as stale.
    val staleSignal = body.optBoolean("stale", false)
    return parseMonthCalendar(month, body, maturitiesNow, limit, staleSignal)
}
