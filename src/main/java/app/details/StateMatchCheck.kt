package app.details

import com.zenvaria.tv.data.model.MediaType

class StateMatchCheck(
    private val state: DetailsViewModel,
    private val navId: Int,
    private val knownType: MediaType,
    private val profileId: String,
    private val expectedTmdbGeneration: Long,
    private val isEpisodeWatch: Boolean,
    private val expectedTvdbGeneration: Long,
) : () -> Boolean {
    /**
     * True only while id, type, profile and movie generation are unchanged; the tv generation
     * counts only for episode watches.
     */
    override fun invoke(): Boolean {
        return state.currentId == navId &&
            state.mediaType == knownType &&
            state.profileManager.activeProfileId() == profileId &&
            state.movieLoadState.generation == expectedTmdbGeneration &&
            (!isEpisodeWatch || state.tvLoadState.generation == expectedTvdbGeneration)
    }
}
