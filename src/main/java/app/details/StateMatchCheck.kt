/*
 * Reports whether the view model still holds the same request: the same id, media type and active
 * profile, and an unchanged movie load generation. When isEpisodeWatch is false, the TV load
 * generation check is skipped entirely.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType

class StateMatchCheck(
    private val viewModel: DetailsViewModel,
    private val navId: Int,
    private val knownType: MediaType,
    private val profileId: String,
    private val expectedTmdbGeneration: Long,
    private val isEpisodeWatch: Boolean,
    private val expectedTvdbGeneration: Long,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.currentId == navId &&
            viewModel.mediaType == knownType &&
            viewModel.profileManager.activeProfileId() == profileId &&
            viewModel.movieLoadState.generation == expectedTmdbGeneration &&
            (!isEpisodeWatch || viewModel.tvLoadState.generation == expectedTvdbGeneration)
    }
}
