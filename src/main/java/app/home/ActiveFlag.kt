package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ActiveFlag(private val tracker: ActivityState, private val visible: MutableState<Boolean>) {
    suspend operator fun invoke(startedAt: Long) {
        // A non-positive start means nothing is settled; hide immediately.
        if (startedAt <= 0L) {
            visible.value = false
        } else {
            visible.value = true
            // The flag stays visible for at least 650 ms.
            delay(650L)
            // Only clear the flag if no newer start has replaced this one meanwhile.
            if (tracker.autoPlayCenterSettledAtMs.longValue == startedAt) {
                visible.value = false
            }
        }
    }
}
