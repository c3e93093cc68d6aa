/*
 * Asks a DLNA renderer for its playback position and track length, and returns null rather than
 * throwing if the call or parsing fails.
 */
package app.cast

internal suspend fun getPositionInfoAction(device: DlnaDevice): DlnaPosition? {
    return runCatching {
        val response = DlnaRendererController.invokeAction(device, "GetPositionInfo", listOf("InstanceID" to "0"))
        // RelTime is preferred; AbsTime is the fallback.
        DlnaPosition(
            positionMs = DlnaRendererController.parseDurationMillis(DlnaRendererController.extractValueOfXMLTag(response, "RelTime"))
                ?: DlnaRendererController.parseDurationMillis(DlnaRendererController.extractValueOfXMLTag(response, "AbsTime")),
            durationMs = DlnaRendererController.parseDurationMillis(DlnaRendererController.extractValueOfXMLTag(response, "TrackDuration"))?.takeIf { it > 0L },
        )
    }.getOrNull()
}
