package app.playback2

import android.os.SystemClock
import app.core.Redactor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import java.util.concurrent.atomic.AtomicBoolean

// Probes every 5 seconds while the connection is marked as lost and the loop is not cancelled.
private suspend fun internetProbeLoop(
    cancelled: AtomicBoolean,
    internetReachable: MutableState<Boolean?>,
    lastStallProbeTime: MutableLongState
) {
    // The condition is re-read on every pass. A null value (reachability unknown) never starts the
    // loop.
    while (internetReachable.value == false && !cancelled.get()) {
        kotlinx.coroutines.delay(5000L)
        val reachable = InternetProbe.isReachable()
        // The probe time is stamped after every probe, whether or not it succeeded.
        lastStallProbeTime.longValue = SystemClock.elapsedRealtime()
        if (reachable) {
            Redactor.redactMessage("internet_probe back")
            internetReachable.value = true
        }
    }
}
