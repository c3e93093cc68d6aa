/*
 * Composable for an animated-visibility scope that stacks a LoadingBackground under a
 * MediaInfoCard in one Box. The card reads the current PlayerUiState from state on each
 * recomposition. Its padding depends on tracks: 20 dp start and 18 dp top when true, 28 dp and 30
 * dp otherwise.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.MediaType

@Composable
fun AnimatedVisibilityScope.AnimatedContentSection(
    tracks: Boolean,
    mediaType: MediaType,
    season: Int?,
    episode: Int?,
    position: Long,
    trackList: List<AudioTrackInfo>,
    state: q0.u0_2<*>,
) {
    Box(
        modifier = androidx.compose.foundation.layout.d_2.d(Modifier, 1.0F),
        contentAlignment = c1.a_2.p
    ) {
        // Emitted first, so the card drawn after it sits on top.
        LoadingBackground(true, Modifier.align(c1.a_2.q))

        // state.value is cast to PlayerUiState, so any other value makes the cast throw.
        MediaInfoCard(
            state.value as PlayerUiState,
            mediaType,
            season,
            episode,
            false,
            true,
            position,
            bi.e_2.K(
                Modifier.align(c1.a_2.p).padding(
                    start = if (tracks) 20.dp else 28.dp,
                    top = if (tracks) 18.dp else 30.dp,
                ),
                4.0F
            ),
            trackList
        )
    }
}
