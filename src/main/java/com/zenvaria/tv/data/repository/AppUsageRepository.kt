package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.core.AppLogger
import app.core.DeviceModeUtils
import app.core.dataStore
import app.diagnostics.ErrorReportStore
import app.sync3.PrimeHubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * The app-open analytics event (app/startup reportAppUsage runs it on IO): at most one a day,
 * posted to the PrimeHub backend's app/usage-events (the path of sync3
 * UsageEventsUploadContinuation) under the session token. Its rules and fields are those of
 * AppOpenAnalyticsSuspendLambda, the fuller form of this event, which stays out of the build: its
 * metadata adds a DNS probe report (app/dns DnsProbeJob, whose lookups through util3 CallableTask
 * are not in the build, and which queries the fixed outside DNS-over-HTTPS providers) and the
 * clock report; those two are not sent here.
 */
@Singleton
class AppUsageRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val authRepository: AuthRepository,
    val profileManager: ProfileManager,
    val portalApi: PrimeHubApi,
) {
    suspend fun recordAppOpenIfNeeded() {
        // Without a session token no event is built or sent.
        val token = authRepository.loadPrimeHubSessionToken()?.takeIf { it.isNotBlank() } ?: return
        try {
            val now = System.currentTimeMillis()
            // A missing time reads as 0, and a clock set back falls outside the range: both send.
            val lastOpenAt = context.dataStore.data.first()[lastOpenKey] ?: 0L
            if (now - lastOpenAt in 0L until 86_400_000L) return
            val payload = JSONObject()
                .put("event_name", "app_open")
                .put("install_id", installId())
                .put("profile_id", profileManager.activeProfileId().ifBlank { null })
                .put("platform", "android")
                .put("device_type", DeviceModeUtils.getDeviceType(context).name.lowercase())
                .put("app_version", "1.0.709")
                .put("app_version_code", 809)
                .put("distribution", "sideload")
                .put("metadata", JSONObject()
                    .put("android_sdk", Build.VERSION.SDK_INT)
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL)
                )
            portalApi.uploadUsageEvents("Bearer $token", payload)
            // Saved only after the upload returns, so a failed upload is retried on the next open.
            context.dataStore.edit { it[lastOpenKey] = now }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLogger.error("AppUsageAnalytics", "Media Portal usage analytics event failed", t)
        }
    }

    /**
     * The install's id, the one the error reports send (app/diagnostics CrashReporter keeps it in
     * install_id.txt of the reports folder); made and saved here when there is none yet.
     */
    fun installId(): String {
        val file = File(ErrorReportStore(context).reportsDir, "install_id.txt")
        return runCatching { file.readText(Charsets.UTF_8).trim() }.getOrNull()?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString().also { generated ->
                runCatching { file.parentFile?.mkdirs(); file.writeText(generated, Charsets.UTF_8) }
            }
    }

    companion object {
        /** When the last app-open event was sent (epoch ms), in the app DataStore. */
        val lastOpenKey = longPreferencesKey("app_usage_last_open_at")

        /** [lastOpenKey] under the name SaveTimestampCoroutine2 writes the open time with. */
        val LAST_OPEN_TIMESTAMP_KEY get() = lastOpenKey
    }
}
