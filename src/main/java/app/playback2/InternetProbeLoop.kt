package app.playback2

import android.os.SystemClock
import app.core.Redactor
import q0.u0_2
import q0.z0_2
import java.util.concurrent.atomic.AtomicBoolean

// Probes every 5 seconds while the connection is marked as lost and the loop is not cancelled.
private suspend fun internetProbeLoop(
    cancelled: AtomicBoolean,
    internetReachable: u0_2<Boolean?>,
    lastStallProbeTime: z0_2
) {
    // The condition is re-read on every pass. A null value (reachability unknown) never starts the
    // loop.
    while (internetReachable.value == false && !cancelled.get()) {
        wg.b0_2.j(5000L)
        val reachable = InternetProbe.isReachable()
        // The probe time is stamped after every probe, whether or not it succeeded.
        lastStallProbeTime.i(SystemClock.elapsedRealtime())
        if (reachable) {
            Redactor.redactMessage("internet_probe back")
            internetReachable.value = true
        }
    }
}
