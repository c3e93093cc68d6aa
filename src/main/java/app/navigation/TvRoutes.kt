package app.navigation

/**
 * Routes into the live TV screen.
 *
 * Written for its caller, startDestinationResolver (app/startup), which starts the app straight on
 * the TV screen as `TvRoutes.launch(quickZap = ...)` and otherwise on "home". The TV screen's
 * registered route pattern is shown in MainNavHost (isInstantTransition):
 * "tv?channelId={channelId}&streamUrl={streamUrl}&quickZap={quickZap}&footballProviderId=...".
 * All its arguments are query arguments, so a launch with no channel names only quickZap.
 */
object TvRoutes {
    /** The TV route with no channel chosen and quick zap on or off. */
    fun launch(quickZap: Boolean): String = "tv?quickZap=$quickZap"

    /** The TV route on the football guide of playlist [providerId], game [gameId] first (the home's football row). */
    fun football(providerId: String, gameId: String): String =
        "tv?footballProviderId=${android.net.Uri.encode(providerId)}&footballGameId=${android.net.Uri.encode(gameId)}"
}
