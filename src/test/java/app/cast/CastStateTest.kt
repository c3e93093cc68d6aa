package app.cast

import org.junit.Assert.assertEquals
import org.junit.Test

/** The cast picker lists Cast devices, then DLNA renderers not already named by a Cast device, ranked by the saved order. */
class CastStateTest {
    private fun target(name: String, kind: DeviceType) = CastTarget(name, name, "", kind, null)
    private fun state(order: List<String>) = CastState(
        castDevices = listOf(target("Sala", DeviceType.GOOGLE_CAST), target("Quarto", DeviceType.GOOGLE_CAST)),
        dlnaDevices = listOf(target("SALA", DeviceType.DLNA), target("Cozinha", DeviceType.DLNA)),
        isCastScanning = false, isDlnaScanning = true, googleCastAvailable = true, active = null,
        status = PlaybackStatus.STOPPED, title = "", requestUrl = null, isLive = false, viaRelay = false, order = order)

    @Test
    fun mergesDevicesAndRanksThemBySavedOrder() {
        assertEquals(listOf("Sala", "Quarto", "Cozinha"), state(emptyList()).getDevices().map { it.name })
        assertEquals(listOf("Cozinha", "Sala", "Quarto"), state(listOf("cozinha", "sala")).getDevices().map { it.name })
    }
}
