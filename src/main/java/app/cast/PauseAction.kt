/*
 * Sends Pause to a DLNA renderer and reports a refusal through the logger's onDeviceRemoved.
 */
package app.cast

internal suspend fun pauseAction(device: DlnaDevice) {
    suspend fun call(action: String, args: List<Pair<String, String>>): Boolean = DlnaRendererController.sendAction(device, action, args)
    val result = call("Pause", listOf("InstanceID" to "0"))
    if (!result) CastManager.config.logger.onDeviceRemoved("${device.displayName} não aceitou pausar")
}
