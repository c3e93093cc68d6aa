/*
 * Holds the route, visible label and vector icon for one bottom-bar destination.
 */
package app.playback3

data class BottomBarEntry(
    val route: String,
    val label: String,
    val icon: androidx.compose.ui.graphics.vector.ImageVector,
)
