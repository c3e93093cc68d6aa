package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storage
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the settings' "Fontes do painel" row (sources the panel reads and counts). */
val PanelSourcesIcon: ImageVector get() = Icons.Filled.Storage
