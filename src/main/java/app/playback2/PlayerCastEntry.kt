package app.playback2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import app.cast.CastManager
import app.cast.CastRequest
import app.cast.PlaybackStatus
import app.core.LocalDeviceType

/**
 * The player's cast entry (PlayerControlsOverlay's cast button, shown as it is there: on compact
 * layouts only): "Transmitir para a TV", or "Transmitindo para <device>" while a device plays the
 * stream. A press opens the device list and starts a scan ([CastManager.startDiscovery]: the DLNA
 * renderers on the network, as they are found); picking one moves the playback there
 * ([CastManager.castTo], as CastTargetSelectionAction does: the local player pauses and the device
 * starts from its position). The player follows the device: it stays paused while the device has
 * the stream, and takes over from the device's last position when the cast ends or fails
 * (CastTargetSelectionAction's roll back: local playback resumes).
 */
@Composable
internal fun PlayerCastEntry(player: Player, streamUrl: String, title: String, modifier: Modifier = Modifier) {
    if (!LocalDeviceType.current.isCompact()) return
    val context = LocalContext.current
    val state by CastManager.stateFlow.collectAsState()
    val showDevices = remember { mutableStateOf(false) }
    // This screen's cast: set by a pick here, cleared when the device lets go of the stream.
    val casting = remember { mutableStateOf(false) }
    val connected = state.active
    LaunchedEffect(connected, casting.value) {
        if (casting.value && CastManager.stateFlow.value.active == null) {
            casting.value = false
            if (CastManager.positionMs > 0L) player.seekTo(CastManager.positionMs)
            player.play()
        }
    }
    Column(modifier) {
        Button(onClick = { showDevices.value = !showDevices.value }) {
            Icon(if (connected != null) Icons.Default.CastConnected else Icons.Default.Cast, contentDescription = null)
            Text(
                if (connected != null && state.status == PlaybackStatus.PLAYING) "Transmitindo para " + connected.name
                else "Transmitir para a TV",
                modifier = Modifier.padding(start = 8.dp),
            )
        }
        state.statusMessage?.let { Text(it, color = Color.White, modifier = Modifier.padding(top = 4.dp)) }
        if (showDevices.value) {
            LaunchedEffect(Unit) { CastManager.startDiscovery(context) }
            Column(Modifier.padding(top = 8.dp).widthIn(min = 240.dp).background(Color(0xE0202020)).padding(8.dp)) {
                val devices = state.getDevices()
                for (device in devices) {
                    TextButton(onClick = {
                        showDevices.value = false
                        val position = player.currentPosition.coerceAtLeast(0L)
                        player.pause()
                        casting.value = true
                        CastManager.castTo(
                            device,
                            CastRequest(url = streamUrl, title = title, imageUrl = null, startPositionMs = position,
                                headers = emptyMap(), mimeType = null),
                        )
                    }) { Text(device.name, color = Color.White) }
                }
                if (state.isScanning) {
                    Text("Procurando aparelhos…", color = Color.White)
                } else if (devices.isEmpty()) {
                    Text("Nenhum aparelho encontrado", color = Color.White)
                }
            }
        }
    }
}
