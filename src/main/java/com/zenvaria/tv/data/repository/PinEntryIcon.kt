package com.zenvaria.tv.data.repository

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The icon at the top of the PIN dialog (app.profile.PinEntryScreen, described "Entrada de PIN"):
 * a padlock, material-icons' Lock (the app's own vector is not in the tree).
 */
val pinEntryIcon: ImageVector
    get() = Icons.Filled.Lock
