package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.DeviceType
import app.core.LocalDeviceType
import app.theme.resolveIconTint
import app.ui.withOverlayDefaults

/** Fundo semitransparente atrás da seta de voltar. */
val BackButtonScrim = Color.Black.copy(alpha = 0.32f)

/**
 * Back arrow on a dark circular scrim. Rendered on phone only; on any other
 * device type it draws nothing.
 */
@Composable
fun BackButton(onBack: () -> Unit, modifier: Modifier) {
    // Returns before composing anything, so on any type other than PHONE the modifier and onBack
    // are never used.
    if (LocalDeviceType.current != DeviceType.PHONE) return
    // Starts from white at 0.9 alpha; the icon uses whatever resolveIconTint returns for it.
    val chrome = resolveIconTint(Color.White.copy(alpha = 0.9f))
    // The whole circle is the click target; the icon is only drawn inside it.
    Box(
        modifier = modifier
            .withOverlayDefaults()
            .padding(start = 8.dp, top = 8.dp)
            .size(48.dp)
            .clip(CircleShape)
            .background(BackButtonScrim)
            .clickable(onClick = onBack),
        contentAlignment = Alignment.Center,
    ) {
        // A 28dp icon inside the 48dp circle leaves 10dp of scrim on every side.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Voltar",
            modifier = Modifier.size(28.dp),
            tint = chrome,
        )
    }
}
