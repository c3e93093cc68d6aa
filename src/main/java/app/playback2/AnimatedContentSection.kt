package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.MediaType
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Shows the media info card over a loading background. When tracks is true, padding is 20/18 dp
 * instead of 28/30 dp.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedContentSection(
    tracks: Boolean,
    mediaType: MediaType,
    season: Int?,
    episode: Int?,
    position: Long,
    trackList: List<AudioTrackInfo>,
    state: androidx.compose.runtime.MutableState<*>,
) {
    Box(
        modifier = Modifier.fillMaxSize(1.0F),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        LoadingBackground(true, Modifier.align(c1.a_2.q))

        MediaInfoCard(
            state.value as PlayerUiState,
            mediaType,
            season,
            episode,
            false,
            true,
            position,
            (
                Modifier.align(androidx.compose.ui.Alignment.Center).padding(
                    start = if (tracks) 20.dp else 28.dp,
                    top = if (tracks) 18.dp else 30.dp,
                )).zIndex(
                4.0F
            ),
            trackList
        )
    }
}
