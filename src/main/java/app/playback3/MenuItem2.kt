/*
 * Holds a menu entry's icon, label resource, optional text and click action, printed as MenuItem.
 */
package app.playback3

import androidx.compose.ui.graphics.vector.ImageVector

data class MenuItem2(
    val icon: ImageVector,
    val labelRes: Int,
    val action: () -> Unit,
    val label: String? = null,
) {
    override fun toString(): String =
        "MenuItem(icon=$icon, labelRes=$labelRes, action=$action, label=$label)"
}
