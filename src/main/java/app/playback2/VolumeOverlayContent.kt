/*
 * Draws a volume indicator inside an animated-visibility scope: an icon, a vertical bar that fills
 * from the bottom, and a label, all read from the muted flag and the volume state. maxWidth serves
 * as the maximum volume; both the fill fraction and the percentage are the current volume divided
 * by it.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeDown
import androidx.compose.material.icons.filled.VolumeMute
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun AnimatedVisibilityScope.VolumeOverlayContent(
    maxWidth: Int,
    mutedState: MutableState<Boolean>,
    volumeState: MutableIntState,
    fillColor: Color
) {
    Column(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val muted = mutedState.value
        val currentVol = volumeState.intValue

        // Muted or zero volume shows the mute icon. Below half of maxWidth shows volume-down,
        // otherwise volume-up. With maxWidth 15, volume 7 gives 14 < 15, so down; volume 8 gives
        // 16, so up.
        val volIcon: ImageVector = if (!muted && currentVol != 0) {
            if (currentVol * 2 < maxWidth) Icons.Filled.VolumeDown else Icons.Filled.VolumeUp
        } else {
            Icons.Filled.VolumeMute
        }

        Icon(volIcon, "Volume", Modifier.size(32.dp), tint = Color.White)
        Spacer(Modifier.height(8.dp))

        // Bar: vertical track whose fill grows from the bottom
        Box(
            Modifier
                .width(8.dp)
                .height(100.dp)
                .background(Color.White.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
        ) {
            // Fill height is volume over maxWidth, clamped to 0..1, so a level above maxWidth
            // still draws a full bar. With maxWidth 15 and volume 6, it fills 0.4 of the 100 dp
            // track.
            Box(
                Modifier
                    .fillMaxWidth(1.0f)
                    .fillMaxHeight((currentVol.toFloat() / maxWidth).coerceIn(0.0f, 1.0f))
                    .background(fillColor, RoundedCornerShape(4.dp))
                    .align(Alignment.BottomCenter)
            )
        }

        Spacer(Modifier.height(8.dp))
        // The percentage uses integer division, so it truncates: volume 7 of 15 gives 700 / 15 =
        // 46%. While muted, the label shows "Sem som" instead.
        Text(
            if (mutedState.value) "Sem som" else "${currentVol * 100 / maxWidth}%",
            color = Color.White
        )
    }
}
