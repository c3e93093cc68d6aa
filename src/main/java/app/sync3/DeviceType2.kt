package app.sync3

/**
 * The kind of screen a PrimeHub session is counted against: live TV or on-demand. Missing class,
 * written for its importers in this package ([ScreenStatus.use], [SessionController.mode],
 * TokenSyncAction); the two constants are the ones they name (ScreenStatus carries `tvScreens`
 * and `ondemandScreens` for the same pair).
 */
enum class DeviceType2 {
    TV,
    ONDEMAND,
}
