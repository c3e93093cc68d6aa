package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

/**
 * The route names the navigation transitions (NavBuilderAction kinds 7 and 18) ask MainNavHost
 * about. The patterns are the player's and the TV screen's registered routes, as MainNavHost's
 * isInstantTransition spells them.
 */
object MainNavHost {
    /** Routes of the top-level screens (MainNavHost.kt's topLevelRoutes, read as a static by the Java effects). */
    @JvmField
    val topLevelRoutes: List<String> = listOf("search", "watchlist", "calendar", "settings")

    const val TV_ROUTE: String =
        "tv?channelId={channelId}&streamUrl={streamUrl}&quickZap={quickZap}&footballProviderId={footballProviderId}&footballGameId={footballGameId}"

    const val PLAYER_ROUTE: String =
        "player/{mediaType}/{mediaId}?seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&episodeRef={episodeRef}&imdbId={imdbId}&streamUrl={streamUrl}&sourceRef={sourceRef}&preferredAddonId={preferredAddonId}&preferredSourceName={preferredSourceName}&preferredBingeGroup={preferredBingeGroup}&startPositionMs={startPositionMs}&localizedTitle={localizedTitle}&originalTitle={originalTitle}&releaseYear={releaseYear}&contentRating={contentRating}&logoUrl={logoUrl}&backdropUrl={backdropUrl}&airDate={airDate}"

    /**
     * True for a transition from or to the TV screen and between two player screens: those
     * appear without animation (isInstantTransition in MainNavHost.kt).
     */
    fun isPlayerOrTvRoute(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Boolean {
        val initialRoute = scope.initialState.destination.route
        val targetRoute = scope.targetState.destination.route
        return initialRoute == TV_ROUTE || targetRoute == TV_ROUTE ||
            (initialRoute == PLAYER_ROUTE && targetRoute == PLAYER_ROUTE)
    }
}

/**
 * Whether a navigation transition runs without animation (KeyParser ids 20 and 26, the nav host's
 * enter and exit transitions): to or from the TV screen, and between two player screens, as
 * [MainNavHost.isPlayerOrTvRoute] decides (AppNavHost's enter and exit transitions ask the same).
 */
fun shouldSkipTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Boolean =
    MainNavHost.isPlayerOrTvRoute(scope)
