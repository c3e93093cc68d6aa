/*
 * Captures a refresh request's identifiers so that SourceRefreshJob.isCurrent can be checked later
 * as a no-argument predicate.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType

private class IsCurrentReference(
    private val requestId: Long,
    private val viewModel: PlayerViewModel,
    private val mediaType: MediaType,
    private val index: Int,
    private val season: Int?,
    private val episode: Int?,
    private val generation: Long
) : () -> Boolean {
    override operator fun invoke(): Boolean {
        val season = season
        val episode = episode
        val generation = generation
        // Each call re-evaluates isCurrent, so the answer can change between calls even though the
        // captured values do not.
        return SourceRefreshJob.isCurrent(
            requestId, viewModel, mediaType, index, season, episode, generation
        )
    }
}
