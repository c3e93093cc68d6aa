package app.ui.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.dns.ClockCheck
import app.dns.ClockReading

/**
 * Waits through each delay in [checkDelaysMs] and rechecks the clock after it,
 * stopping as soon as a reading is no longer skewed.
 */
internal suspend fun PollingLoop(busy: MutableState<Boolean>) {
    // Each delay runs before its check, so the first reading comes only after the first delay;
    // after the last delay the loop simply ends.
    for (delayMillis in checkDelaysMs) {
        delay(delayMillis)
        // A round is skipped while another check holds busy; finally clears busy even if readClock
        // throws.
        if (!busy.value) {
            busy.value = true
            val reading: ClockReading? = try {
                withContext(Dispatchers.IO) { ClockCheck.readClock() }
            } finally {
                busy.value = false
            }
            // A null reading counts as still skewed and keeps polling.
            if (reading != null && !reading.isSkewed) {
                return
            }
        }
    }
}
