/*
 * Waits 250 ms, asks the renderer to seek to posMs, and reports a refusal through the configured
 * logger's onDeviceRemoved.
 */
package app.cast

import kotlinx.coroutines.delay

class SeekStep(private val device: DlnaDevice, private val posMs: Long) {
    suspend operator fun invoke() {
        delay(250)
        val ok = DlnaRendererController.seekToPosition(device, posMs)
        if (!ok) {
            CastManager.config.logger.onDeviceRemoved("${device.displayName} não aceitou avançar ou voltar")
        }
    }
}
