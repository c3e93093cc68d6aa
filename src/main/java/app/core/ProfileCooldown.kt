package app.core

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object ProfileCooldown {
    val profileExpiries = ConcurrentHashMap<String, Long>()

    fun startCooldown(profileId: String) {
        // elapsedRealtime is monotonic, so changes to the wall clock never shorten or extend a
        // cooldown.
        val now = SystemClock.elapsedRealtime()
        // Blank profile ids share a stable default key.
        val key = if (profileId.isBlank()) "default" else profileId
        // Store absolute expiry in milliseconds (one hour from now)
        profileExpiries[key] = now + 3_600_000L
    }

    fun isCoolingDown(profileId: String): Boolean {
        val now = SystemClock.elapsedRealtime()
        val key = if (profileId.isBlank()) "default" else profileId
        // A missing key means no cooldown was started, or it was cleared or expired.
        val entry = profileExpiries[key] ?: return false
        // If the expiry time is in the past, remove stale entry and return false
        if (entry <= now) {
            // Remove atomically if still expired
            profileExpiries.remove(key, entry)
            return false
        }
        return true
    }

    fun clear() {
        profileExpiries.clear()
    }
}
