package app.sync3

/**
 * Estado de acesso às telas (`tvScreens`, `ondemandScreens`, `allowed`,
 * `reason`, `message`).
 */
internal data class ScreenStatus(
    val use: DeviceType2,
    val allowed: Boolean,
    val reason: String?,
    val message: String?,
    val tvScreens: Int,
    val ondemandScreens: Int,
)
