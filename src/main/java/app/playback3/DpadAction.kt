package app.playback3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The home side bar's destinations (app/delegate/HomeSideBar.kt draws each with its [icon];
 * app/delegate/KeyNavigator.kt turns a chosen one into its ActionType by ordinal: search, home
 * (back to top), watchlist, calendar, TV, settings). The order is the top bar's
 * (navigation.TopBarDestination) without its profile slot, which the side bar shows as its avatar.
 */
enum class DpadAction(val icon: ImageVector) {
    SEARCH(Icons.Filled.Search),
    HOME(Icons.Filled.Home),
    WATCHLIST(Icons.Filled.Bookmark),
    CALENDAR(Icons.Filled.CalendarMonth),
    TV(Icons.Filled.LiveTv),
    SETTINGS(Icons.Filled.Settings),
}
