/*
 * Sends a DLNA Stop for instance 0 and discards any exception thrown.
 */
package app.cast

private suspend fun stopSessionCoroutine(device: DlnaDevice) {
    runCatching {
        DlnaRendererController.invokeActionOn(device, "Stop", mapOf("InstanceID" to "0"))
    }
}
