package app.playback3

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of the touch modes' bottom navigation bar ([navigationItems]): its label's string
 * resource, its icon and the route a tap opens. BottomNavBar drops the entries whose feature is
 * off and resolves the label into a [BottomBarEntry].
 */
data class NavigationItem(
    val labelRes: Int,
    val icon: ImageVector,
    val route: String,
)

/** [NavigationItem] under the merged name NavigationBar builds its entries by. */
typealias InAppYouTubeExtractor = NavigationItem

/** [BottomBarEntry] (route, label, icon) under the name BottomNavBarContent takes its items by. */
typealias BottomBarItem = BottomBarEntry
