/*
 * Renders the episode card for one list position. The card is marked selected when its season and
 * episode match the selected coordinate. It shows a clamped watch-progress fraction taken from the
 * saved resume point for that coordinate. Both click callbacks are wrapped into lambdas bound to
 * the index, so the card reports its position without knowing it.
 */
package app.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import details.EpisodeCard
import com.zenvaria.tv.data.model.Episode

class StreamItemComposable(
    private val streams: List<Episode>,
    private val selectedKey: EpisodeCoordinate?,
    private val progressMap: Map<EpisodeCoordinate, EpisodeResumePoint>,
    private val showProgress: Boolean,
    private val onClick: (Int) -> Unit,
    private val onLongClick: ((Int) -> Unit)?
) {
    @Composable
    operator fun invoke(
        scope: a0.b_2,
        index: Int
    ) {
        val episode = this.streams[index]
        val coordinate = EpisodeCoordinate(episode.seasonNumber, episode.episodeNumber)
        val isSelected = coordinate == this.selectedKey
        val resume = this.progressMap[coordinate]
        // Falls back to the episode runtime when no duration was recorded
        val progress = if (resume == null || episode.isWatched) null else {
            // Example: a position of 30 min against a 45 min runtime gives about 0.667, while 10 s
            // of 45 min gives about 0.004 and is raised to 0.02.
            val totalMs = resume.durationMs.takeIf { it > 0 }
                ?: (episode.runtimeMinutes * 60_000L).takeIf { it > 0 }
            totalMs?.let { durationMs ->
                if (resume.positionMs > 0) {
                    (resume.positionMs.toFloat() / durationMs.toFloat()).coerceIn(
                        0.02f,
                        0.98f
                    )
                } else {
                    // A position of zero or less yields no progress even when a duration is known.
                    null
                }
            }
        }
        EpisodeCard(
            episode = episode,
            isFocused = false,
            isSelected = isSelected,
            progress = progress,
            showProgress = this.showProgress,
            onClick = remember(this.onClick, index) { { this.onClick(index) } },
            onLongClick = this.onLongClick?.let { onLongClick ->
                remember(onLongClick, index) { { onLongClick(index) } }
            }
        )
    }
}
