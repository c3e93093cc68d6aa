package app.envelope

import app.core.PrefsStore

/**
 * The offline-access state behind AccountManager: when the app last reached the server (the
 * server time and the monotonic reading taken then), whether it is running offline and for how
 * long, the allowances the account grants ([TimeWindow]) and the refusal last shown.
 *
 * AccountManager.init restores it from "primehub_offline_access" ("state", "limits",
 * "unavailable"); applyResponse and the background refresh (DelayedTimestampJob) record server
 * contact; checkAccount advances the offline time and asks [evaluate] whether the subscription
 * and the offline allowances still let the app run.
 *
 * The rules are written from AccountManager's uses: the app may run offline at most
 * [TimeWindow.maxOfflineMs] in one stretch, and past the subscription's expiry only while offline
 * and only [TimeWindow.afterExpiryOfflineMs] more; an account that named no allowances gets none.
 * Time offline is counted on the monotonic clock, so changing the device's clock does not add to
 * it; the expiry is judged on the last server time carried forward by that clock.
 */
object FormatErrors {
    val lock = Any()

    @Volatile
    var store: PrefsStore? = null

    /** Server time at the last contact, and elapsedRealtime when it was taken. */
    var anchorWallMs = 0L
    var anchorElapsedMs = 0L

    /** The subscription had expired at the last evaluation. */
    var expired = false

    /** Running without server contact since the last check that found no server time. */
    var offlineActive = false

    /** Offline time used in the current stretch, and the time elapsed in it. */
    var offlineUsedMs = 0L
    var offlineElapsedMs = 0L

    /** elapsedRealtime at the last reading taken. */
    var lastSeenMs = 0L

    var anchorReading: AccountSnapshot? = null
    var lastReading: AccountSnapshot? = null

    /** The allowances the account last named; null until it names any. */
    var savedLimits: TimeWindow? = null

    /** The refusal in force, if any. */
    var unavailable: Unavailable? = null

    /** Without allowances from the account, no offline use is allowed. */
    private val noAllowance = TimeWindow(0L, 0L)

    private val offlineCodes = setOf("offline_expired", "offline_limit")

    /** Clears the in-memory state before a store is read (AccountManager.init, under [lock]). */
    fun prepare() {
        synchronized(lock) {
            anchorWallMs = 0L
            anchorElapsedMs = 0L
            expired = false
            offlineActive = false
            offlineUsedMs = 0L
            offlineElapsedMs = 0L
            lastSeenMs = 0L
            anchorReading = null
            lastReading = null
            savedLimits = null
            unavailable = null
        }
    }

    /** A stored entry; null when missing or unreadable. */
    fun read(key: String): String? =
        runCatching { store?.prefs?.getString(key, null) }.getOrNull()

    private fun write(key: String, value: String?) {
        runCatching {
            val editor = store?.prefs?.edit() ?: return
            if (value == null) editor.remove(key) else editor.putString(key, value)
            editor.apply()
        }
    }

    /** Saves the state as the ten numbers AccountManager.init reads back. */
    private fun persistState() {
        val reading = lastReading
        write(
            "state",
            listOf(
                anchorWallMs,
                anchorElapsedMs,
                if (expired) 1L else 0L,
                if (offlineActive) 1L else 0L,
                offlineUsedMs,
                offlineElapsedMs,
                lastSeenMs,
                if (reading != null) 1L else 0L,
                reading?.timeMs ?: 0L,
                (reading?.bootCount ?: 0).toLong(),
            ).joinToString(",")
        )
    }

    fun currentLimits(): TimeWindow = synchronized(lock) { savedLimits ?: noAllowance }

    fun setLimits(limits: TimeWindow) {
        synchronized(lock) {
            if (savedLimits == limits) return
            savedLimits = limits
            write("limits", "${limits.maxOfflineMs},${limits.afterExpiryOfflineMs}")
        }
    }

    /**
     * A check with a fresh server time ([serverTime] not null) is contact: it anchors the server
     * time to [reading] and ends the offline stretch, lifting an offline refusal. Without a server
     * time the app is offline from here on.
     */
    fun recordServerContact(serverTime: Long?, reading: AccountSnapshot) {
        synchronized(lock) {
            if (serverTime != null) {
                anchorWallMs = serverTime
                anchorElapsedMs = reading.timeMs
                anchorReading = reading
                offlineActive = false
                offlineUsedMs = 0L
                offlineElapsedMs = 0L
                if (unavailable?.code in offlineCodes) {
                    unavailable = null
                    write("unavailable", null)
                }
            } else if (!offlineActive) {
                offlineActive = true
                offlineElapsedMs = 0L
            }
            lastSeenMs = reading.timeMs
            lastReading = reading
            persistState()
        }
    }

    /**
     * Counts the time since the last reading as offline time while offline. Time is only measured
     * within one boot: across a reboot, or a reading behind the last one, counting resumes from
     * this reading.
     */
    fun advance(reading: AccountSnapshot) {
        synchronized(lock) {
            val last = lastReading
            val delta = if (last != null && last.sameBoot(reading) && reading.timeMs >= lastSeenMs) {
                reading.timeMs - lastSeenMs
            } else {
                0L
            }
            if (offlineActive && delta > 0L) {
                offlineUsedMs += delta
                offlineElapsedMs += delta
            }
            lastSeenMs = reading.timeMs
            lastReading = reading
            persistState()
        }
    }

    /**
     * The last server time carried forward on the monotonic clock; after a reboot, the device
     * clock, but never earlier than the last server time.
     */
    private fun estimateNow(reading: AccountSnapshot): Long {
        val anchor = anchorReading
        if (anchorWallMs > 0L && anchor != null && anchor.sameBoot(reading) && reading.timeMs >= anchorElapsedMs) {
            return anchorWallMs + (reading.timeMs - anchorElapsedMs)
        }
        return maxOf(System.currentTimeMillis(), anchorWallMs)
    }

    /**
     * The refusal code for the subscription ending at [expiresAtMs] (null: no end) and the offline
     * allowances, or null when the app may run.
     */
    fun evaluate(expiresAtMs: Long?, reading: AccountSnapshot): String? =
        synchronized(lock) {
            val limits = savedLimits ?: noAllowance
            val now = estimateNow(reading)
            val isExpired = expiresAtMs != null && now >= expiresAtMs
            expired = isExpired
            val code = when {
                !offlineActive -> if (isExpired) "expired" else null
                offlineUsedMs >= limits.maxOfflineMs -> "offline_limit"
                isExpired && now - expiresAtMs!! >= limits.afterExpiryOfflineMs -> "offline_expired"
                else -> null
            }
            persistState()
            code
        }

    fun toUnavailable(code: String?): Unavailable? =
        when (code) {
            null -> null
            "offline_limit" -> Unavailable(
                code,
                "O aplicativo est\u00e1 sem falar com o servidor h\u00e1 tempo demais. Conecte o aparelho \u00e0 internet para continuar."
            )
            "offline_expired" -> Unavailable(
                code,
                "A assinatura venceu e o aplicativo n\u00e3o consegue falar com o servidor para confirmar a renova\u00e7\u00e3o. Conecte o aparelho \u00e0 internet para continuar."
            )
            else -> Unavailable(code, "A assinatura venceu. Renove a assinatura para continuar.")
        }

    fun currentUnavailable(): Unavailable? = synchronized(lock) { unavailable }

    fun remember(refusal: Unavailable) {
        synchronized(lock) {
            if (unavailable == refusal) return
            unavailable = refusal
            write("unavailable", "${refusal.code}\n${refusal.message}")
        }
    }

    fun clear() {
        synchronized(lock) {
            if (unavailable == null) return
            unavailable = null
            write("unavailable", null)
        }
    }
}
