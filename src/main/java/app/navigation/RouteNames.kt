package app.navigation

import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest
import java.util.Locale

/**
 * The start screen's route (AppNavigation opens on it instead of "home" for TV profiles that
 * enabled it); [autoPlay] tells the screen to start playing by itself. Guess: the route's name.
 * Its screen is live TV (startDestinationResolver opens `tv?quickZap=..` for the same settings),
 * with [autoPlay] as its quick zap (AppNavHost registers it).
 */
fun startScreenRoute(autoPlay: Boolean): String = "start_screen?autoPlay=$autoPlay"

/** The start screen's registered route pattern. */
const val START_SCREEN_ROUTE_PATTERN: String = "start_screen?autoPlay={autoPlay}"

/**
 * The player route for a launcher "continue watching" request, in the player's registered form
 * `player/{mediaType}/{mediaId}?seasonNumber=..&episodeNumber=..&startPositionMs=..` (MainNavHost):
 * the media type in lower case ("movie", "tv"), and only the query arguments the request carries
 * (the others keep their defaults).
 */
fun LauncherContinueWatchingRequest.toPlayerRoute(): String {
    val query = buildList {
        season?.let { add("seasonNumber=$it") }
        episode?.let { add("episodeNumber=$it") }
        startPositionMs?.let { add("startPositionMs=$it") }
    }
    val path = "player/${mediaType.name.lowercase(Locale.ROOT)}/$mediaId"
    return if (query.isEmpty()) path else path + "?" + query.joinToString("&")
}
