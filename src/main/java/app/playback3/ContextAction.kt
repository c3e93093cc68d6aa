/*
 * Plain value holding one action's id, label, icon and colour.
 */
package app.playback3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ContextAction(val id: String, val label: String, val icon: ImageVector, val color: Color)
