/*
 * Sets the shared CastManager state to a DLNA target that is still CONNECTING and launches the
 * watchdog in CastManager.scope. It then advances the main looper's clock in steps that bracket
 * the 25 s and 8 s deadlines.
 */
package app.cast

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chosen device still connecting after 25 s is reported and dropped; the notice goes 8 s later. */
@RunWith(RobolectricTestRunner::class)
class ConnectionWatchdogTest {
    @Test
    fun silentDeviceIsReportedAndDropped() {
        val tv = CastTarget("uuid:tv-1", "Sala", "", DeviceType.DLNA, "192.168.0.9")
        CastManager.stateFlow.value = CastManager.stateFlow.value.copy(active = tv, status = PlaybackStatus.CONNECTING)
        CastManager.scope.launch(block = connectionWatchdog(tv))
        val main = shadowOf(Looper.getMainLooper())

        // At 24 s the deadline has not passed, so the target stays active.
        main.idleFor(Duration.ofSeconds(24))
        assertEquals(tv, CastManager.stateFlow.value.active)

        // At 26 s the 25 s deadline has passed.
        main.idleFor(Duration.ofSeconds(2))
        val state = CastManager.stateFlow.value
        assertNull(state.active)
        assertEquals(PlaybackStatus.ERROR, state.status)
        assertEquals("Sala não respondeu. Verifique se ela está ligada e na mesma rede", state.statusMessage)

        // At 35 s, 10 s after the error, the 8 s notice is gone.
        main.idleFor(Duration.ofSeconds(9))
        assertNull(CastManager.stateFlow.value.statusMessage)
    }
}
