package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Waits until the entry expires and then marks it as expired, unless it was replaced meanwhile. */
suspend fun ChannelExpiryWatcher(entry: MutableState<PlaybackSourceGroup?>) {
    val info = entry.value ?: return
    val expiresAt = info.expiresAtMillis ?: return
    // A past expiry gives a zero delay, so the check runs at once.
    delay((expiresAt - System.currentTimeMillis()).coerceAtLeast(0L))
    // Identity check: if the entry was replaced during the wait, it is left alone.
    if (entry.value === info) {
        val now = System.currentTimeMillis()
        val end = info.expiresAtMillis
        entry.value = if (end != null && now >= end) info.copyWithState(StreamStatus.DYNAMIC_EXPIRED) else info
    }
}
