package app.cast

/** The renderer's CurrentTransportState (GetTransportInfo); null when it does not answer. */
class TransportStateRequest(private val device: DlnaDevice) {
    suspend operator fun invoke(): String? = runCatching {
        DlnaRendererController.extractValueOfXMLTag(
            DlnaRendererController.invokeAction(device, "GetTransportInfo", listOf("InstanceID" to "0")),
            "CurrentTransportState",
        )
    }.getOrNull()
}
