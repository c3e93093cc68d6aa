package app.playback2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import app.playback3.autoAdvanceCountdown

/**
 * The player's next-episode card as the route gives it: the next episode's [label], whether the
 * profile plays it on its own ([autoPlay]: the "auto_play_next" setting), a line from the last
 * request ([message]: the episode is not released yet) and [onRequest], called with true when the
 * countdown ends and false on a press of "Próximo episódio".
 */
class NextEpisodeCard(
    val label: String,
    val autoPlay: Boolean,
    val message: String?,
    val onRequest: (auto: Boolean) -> Unit,
)

/**
 * The next-episode card (PlayerScreenContent's nextEpisodeQueued / nextEpisodeCountdownActive,
 * plainer): shown once the stream has ended; with autoplay the ten-second countdown
 * ([autoAdvanceCountdown]) runs and asks for the next episode at its end; "Próximo episódio"
 * asks at once.
 */
@Composable
fun NextEpisodeOverlay(player: Player, card: NextEpisodeCard, modifier: Modifier = Modifier) {
    val ended = remember(player) { mutableStateOf(player.playbackState == Player.STATE_ENDED) }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                ended.value = playbackState == Player.STATE_ENDED
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    if (!ended.value) return
    val secondsLeft = remember { mutableIntStateOf(10) }
    val progress = remember { mutableFloatStateOf(1f) }
    val request = rememberUpdatedState(card.onRequest)
    LaunchedEffect(card.autoPlay, ended.value, block = autoAdvanceCountdown(card.autoPlay, ended.value, { request.value(true) }, secondsLeft, progress))
    Column(modifier) {
        card.message?.let { Text(it) }
        Text(if (card.autoPlay && secondsLeft.intValue > 0) "${card.label} em ${secondsLeft.intValue} s" else card.label)
        Button(onClick = { request.value(false) }) {
            Text("Próximo episódio")
        }
    }
}
