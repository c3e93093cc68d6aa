package app.ui.icons.sync

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the settings' "Sincronizar todas" row. */
val SyncAllIcon: ImageVector get() = Icons.Filled.Sync
