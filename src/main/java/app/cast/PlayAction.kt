/*
 * Resumes a DLNA renderer at normal speed and reports a refusal through the logger's
 * onDeviceRemoved.
 */
package app.cast

internal suspend fun playAction(device: DlnaDevice) {
    suspend fun call(action: String, args: List<Pair<String, String>>): Boolean = DlnaRendererController.sendAction(device, action, args)
    val result = call("Play", listOf("InstanceID" to "0", "Speed" to "1"))
    if (!result) CastManager.config.logger.onDeviceRemoved("${device.displayName} não aceitou continuar")
}
