/*
 * Immutable label, detail, icon and click handler for one quick-zap action.
 */
package app.livetv

internal data class QuickZapChannelAction(
    val label: String,
    val detail: String,
    val icon: androidx.compose.ui.graphics.vector.ImageVector,
    val onClick: () -> Unit
)
