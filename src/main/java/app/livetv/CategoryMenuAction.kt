/*
 * Holds a label, an icon and a click callback, and is visible only inside this file.
 */
package app.livetv

import androidx.compose.ui.graphics.vector.ImageVector

private data class CategoryMenuAction(
    val label: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
