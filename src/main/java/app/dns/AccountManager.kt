/*
 * Keeps process-wide account and offline-access state for the app. init opens a private
 * SharedPreferences file and restores the saved offline state into FormatErrors under
 * FormatErrors.lock. applyResponse stores the account expiry and offline limits from a server
 * reply and records the server contact. checkAccount advances the offline state, may start a
 * background refresh, and turns the stored expiry into an Unavailable or null. init should run
 * first: until then prefs is null, so expiry is neither saved nor read.
 */
package app.dns

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import app.core.PrefsStore
import app.envelope.AccountSnapshot
import app.envelope.Frames
import app.envelope.FormatErrors
import app.envelope.TimeWindow
import app.envelope.Unavailable
import app.sync3.PrimeHubAccount
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object AccountManager {

    @Volatile
    var prefs: SharedPreferences? = null

    @Volatile
    var appContext: Context? = null

    /**
     * SupervisorJob keeps one failed refresh from cancelling later jobs in this scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    var clock: () -> AccountSnapshot = { AccountSnapshot.now() }

    @Volatile
    var elapsedClock: () -> Long = { SystemClock.elapsedRealtime() }

    @Volatile
    var serverTime: () -> Long? = { ClockCheck.estimateNowMs(60000L) }

    /**
     * Only changes the message checkAccount returns, never the code.
     */
    @Volatile
    var isClockWrong: () -> Boolean = { ClockCheck.warningActive }

    // Time of the last state sync and of the last background refresh; Long.MIN_VALUE until one happens.
    @Volatile
    var lastStateTime = Long.MIN_VALUE

    @Volatile
    var lastCheckTime = Long.MIN_VALUE

    fun init(context: Context) {
        appContext = context.applicationContext
        val preferences = context.applicationContext.getSharedPreferences(
            "primehub_offline_access",
            Context.MODE_PRIVATE
        )
        prefs = preferences
        // Resetting both throttles lets the first sync and refresh after init run at once.
        lastStateTime = Long.MIN_VALUE
        lastCheckTime = Long.MIN_VALUE
        val store = PrefsStore(preferences)
        // Restores the saved offline state.
        synchronized(FormatErrors.lock) {
            FormatErrors.store = store
            FormatErrors.prepare()
            var unavailable: Unavailable? = null
            // The state record is ten comma-separated longs; an unparsable field is dropped by
            // mapNotNull, the count falls below ten, and the whole record is ignored.
            val values = FormatErrors.read("state")
                ?.split(',')
                ?.mapNotNull { it.toLongOrNull() }
            if (values != null && values.size == 10) {
                // Negative values are clamped to zero, and each flag is true only for exactly 1.
                FormatErrors.anchorWallMs = values[0].coerceAtLeast(0L)
                FormatErrors.anchorElapsedMs = values[1].coerceAtLeast(0L)
                FormatErrors.expired = values[2] == 1L
                FormatErrors.offlineActive = values[3] == 1L
                FormatErrors.offlineUsedMs = values[4].coerceAtLeast(0L)
                FormatErrors.offlineElapsedMs = values[5].coerceAtLeast(0L)
                FormatErrors.lastSeenMs = values[6].coerceAtLeast(0L)
                // Index 7 says whether a reading was saved, and 8 and 9 rebuild it; the same
                // reading seeds both anchor and last reading.
                val reading = if (values[7] == 1L) AccountSnapshot(values[8], values[9].toInt()) else null
                FormatErrors.anchorReading = reading
                FormatErrors.lastReading = reading
            }
            val limits = FormatErrors.read("limits")
            if (limits != null) {
                val bounds = limits.split(',')
                    .mapNotNull { it.toLongOrNull() }
                    .takeIf { it.size == 2 }
                // Exactly two numbers are required, in TimeWindow's (max offline, after-expiry
                // grace) order; otherwise savedLimits is left as it was.
                if (bounds != null) {
                    FormatErrors.savedLimits = TimeWindow(bounds[0], bounds[1])
                }
            }
            val saved = FormatErrors.read("unavailable")
            if (saved != null) {
                // Code is the first line and message the rest, so "x" with no newline gives
                // message ""; a blank code means nothing is restored.
                val code = saved.substringBefore('\n').takeUnless { it.isBlank() }
                if (code != null) {
                    unavailable = Unavailable(code, saved.substringAfter('\n', ""))
                }
            }
            // Assigned even when nothing is stored, clearing any earlier value.
            FormatErrors.unavailable = unavailable
        }
    }

    fun applyResponse(account: PrimeHubAccount?) {
        runCatching {
            if (account != null) {
                // Wrapped on its own so a bad hint does not skip saving the expiry.
                runCatching { Frames.applyHint(account.envelopeHint) }
                val expiresAtMs = account.expiresAt?.let { expiry ->
                    runCatching { Instant.parse(expiry.trim()).toEpochMilli() }.getOrNull()
                }
                prefs?.edit()?.let { editor ->
                    if (expiresAtMs == null) {
                        // A missing or unparsable expiresAt removes the stored expiry instead of
                        // keeping an old one.
                        editor.remove("conta_vence_em_ms")
                    } else {
                        editor.putLong("conta_vence_em_ms", expiresAtMs)
                    }
                    editor.apply()
                }
                if (account.offlineMaxHours != null || account.offlineExpiryGraceHours != null) {
                    val current = FormatErrors.currentLimits()
                    // A missing field keeps its current limit; offlineMaxHours 72 gives 72 ×
                    // 3,600,000 = 259,200,000 ms.
                    val maxMs = account.offlineMaxHours?.let { it * 3600000L } ?: current.maxOfflineMs
                    val graceMs = account.offlineExpiryGraceHours?.let { it * 3600000L } ?: current.afterExpiryOfflineMs
                    FormatErrors.setLimits(TimeWindow(maxMs, graceMs))
                }
            }
            val reading = clock()
            if (account == null) {
                val blocked = synchronized(FormatErrors.lock) {
                    FormatErrors.offlineActive || FormatErrors.unavailable != null
                }
                // Without an account, syncs at most once a minute unless access is blocked.
                if (!blocked && lastStateTime != Long.MIN_VALUE) {
                    // Last sync at 100,000 and now 130,000 gives 30,000, under 60,000, so nothing
                    // is recorded; a negative gap from a clock moved back does not throttle.
                    val elapsed = reading.timeMs - lastStateTime
                    if (elapsed in 0L until 60000L) return@runCatching
                }
            }
            lastStateTime = reading.timeMs
            FormatErrors.recordServerContact(serverTime(), reading)
        }
    }

    // Starts a background refresh at most every 10 minutes and waits up to 4 seconds for it.
    suspend fun refreshState(): Unit? {
        val due = synchronized(FormatErrors.lock) {
            // Due only in active, unexpired offline mode after at least 900,000 ms offline;
            // otherwise Unit is returned as if the refresh succeeded.
            FormatErrors.offlineActive && !FormatErrors.expired && FormatErrors.offlineElapsedMs >= 900000L
        }
        if (!due) return Unit
        val now = clock().timeMs
        if (lastCheckTime != Long.MIN_VALUE) {
            val elapsed = now - lastCheckTime
            // Last check at 1,000,000 and now 1,300,000 gives 300,000, under 600,000, so no new
            // job starts.
            if (elapsed in 0L until 600000L) return Unit
        }
        lastCheckTime = now
        val job = scope.launch(block = DelayedTimestampJob(now, null) as suspend CoroutineScope.() -> Unit)
        // On timeout this returns null while the job keeps running in scope; checkAccount ignores
        // the result.
        return withTimeoutOrNull(4000L) {
            job.join()
        }
    }

    fun currentStatus(): Unavailable? =
        runCatching { FormatErrors.currentUnavailable() }.getOrNull()

    suspend fun checkAccount(): Unavailable? {
        return try {
            FormatErrors.advance(clock())
            val current = FormatErrors.currentUnavailable()
                ?.takeIf { it.code != "offline_expired" && it.code != "offline_limit" }
            if (current != null) return current
            refreshState()

            val saved = prefs
            // An absent key means no known expiry, passed on as null.
            val expiresAtMs = if (saved != null && saved.contains("conta_vence_em_ms")) {
                saved.getLong("conta_vence_em_ms", 0L)
            } else {
                null
            }
            val result = FormatErrors.toUnavailable(FormatErrors.evaluate(expiresAtMs, clock()))
            if (result != null) {
                if (FormatErrors.currentUnavailable() != result) {
                    // Waits until no other thread holds the state lock.
                    synchronized(FormatErrors.lock) {}
                }
                // With a wrong device clock, the code is kept but the message is swapped for one
                // asking the user to fix the date and time.
                FormatErrors.remember(result)
                if (isClockWrong()) {
                    Unavailable(
                        result.code,
                        "A data e a hora deste aparelho est\u00e3o erradas, e por isso o aplicativo n\u00e3o consegue falar com o servidor para validar a conta. Acerte a data e a hora nas configura\u00e7\u00f5es do aparelho e tente de novo."
                    )
                } else {
                    result
                }
            } else {
                // No block applies, so stored unavailability is cleared.
                FormatErrors.clear()
                null
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still works; every other
            // exception yields null.
            throw cause
        } catch (e: Exception) {
            null
        }
    }
}
