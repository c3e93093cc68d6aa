package screens

import androidx.compose.ui.Modifier

/**
 * Marks the layer below the startup overlays (MainScreenContent's content box) as the one whose
 * keys MainActivity.dispatchKeyEvent screens first (remote rescue, trial prompt, open overlays).
 *
 * Missing function. No body, call site or comment in the tree shows any key handling of its own
 * at this layer: the activity does all of it before Compose sees the key, so the modifier adds no
 * element and returns the chain unchanged.
 */
fun Modifier.interceptKeys(): Modifier = this
