package app.cast

/** The renderer's position and duration (getPositionInfoAction); null when it does not answer. */
class PositionInfoRequest(private val device: DlnaDevice) {
    suspend operator fun invoke(): DlnaPosition? = getPositionInfoAction(device)
}
