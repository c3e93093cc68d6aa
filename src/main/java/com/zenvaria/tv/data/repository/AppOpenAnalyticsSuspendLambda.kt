/*
 * Sends one "app_open" usage event to the portal API at most once per 24 hours, and only when a
 * non-blank portal session token exists. It reads the last send time from DataStore, probes DNS
 * for the API host on the analytics dispatcher, builds a clock report and uploads a JSON payload
 * on the IO dispatcher. The remote usage result is applied, the clock warning cleared and the new
 * timestamp stored only after the upload returns, so a failed attempt is tried again on the next
 * call.
 */
package com.zenvaria.tv.data.repository

import android.os.Build
import androidx.datastore.preferences.core.edit
import app.core.AppLogger
import app.core.DeviceModeUtils
import core.dataStore
import device.getDeviceType
import app.dns.ClockCheck
import app.dns.HttpClients
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

internal class AppOpenAnalyticsSuspendLambda(
    private val repo: AppUsageRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val portalToken = repo.authRepository.loadPortalSessionToken() ?: return
        if (portalToken.isBlank()) return

        try {
            val now = System.currentTimeMillis()
            val preferences = repo.context.dataStore.data.first()
            // A missing key reads as 0, so the first launch always sends. A stored time later than
            // now gives a negative gap, which is outside the range, so the event is sent anyway.
            val lastOpenAt = preferences[AppUsageRepository.lastOpenKey] ?: 0L
            // Skip when an event was already sent within the last 24 hours
            if (now - lastOpenAt in 0L until 86_400_000L) return

            // The URL is trimmed, loses trailing slashes, falls back when blank and has the panel
            // host swapped for the API host; only its host is used, for the DNS probe.
            val apiBaseUrl = "https://api.mediaportal.example/api/v1"
                .trim()
                .trimEnd('/')
                .ifBlank { "https://api.mediaportal.example/api/v1" }
                .let {
                    if (it.equals("https://panel.mediaportal.example/api/v1", ignoreCase = true)) {
                        "https://api.mediaportal.example/api/v1"
                    } else {
                        it
                    }
                }

            val apiHost = apiBaseUrl.toHttpUrlOrNull()?.host
            val origin = repo.resolveOrigin()
            val (dns, remoteUsage) = withContext(HttpClients.analytics) {
                HttpClients.probeDns(apiHost, origin)
            }
            val clockReport = ClockCheck.buildReport()
            // If reading the active profile throws, the device id is used instead; a blank result
            // becomes null, and org.json then leaves profile_id out.
            val profileId = runCatching { repo.profileManager.activeProfileId() }
                .getOrDefault(repo.profileManager.deviceId())
                .ifBlank { null }

            val payload = JSONObject()
                .put("event_name", "app_open")
                .put("install_id", repo.installId())
                .put("profile_id", profileId)
                .put("platform", "android")
                .put("device_type", getDeviceType(repo.context))
                .put("app_version", "1.0.709")
                .put("app_version_code", 809)
                .put("distribution", "sideload")
                .put("metadata", JSONObject()
                    .put("android_sdk", Build.VERSION.SDK_INT)
                    .put("interface_mode", DeviceModeUtils.getInterfaceMode(repo.context).name.lowercase())
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL)
                    .put("dns", dns)
                    .put("relogio", clockReport)
                )

            val bearer = "Bearer ${portalToken}"
            // If this call throws, the steps after it are skipped, so the stored timestamp stays
            // old.
            withContext(Dispatchers.IO) {
                repo.portalApi.uploadUsageEvents(bearer, payload)
            }
            HttpClients.applyRemoteUsage(remoteUsage)
            ClockCheck.clearAckedWarning(clockReport)
            repo.context.dataStore.edit { preferences ->
                preferences[AppUsageRepository.lastOpenKey] = now
            }
        } catch (t: Throwable) {
            // Any failure is only logged and does not reach the caller.
            AppLogger.error("AppUsageAnalytics", "Media Portal usage analytics event failed", t)
        }
    }
}
