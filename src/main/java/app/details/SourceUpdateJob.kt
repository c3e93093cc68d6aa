/*
 * Looks up the next episode for the page and ids. If one is found and the predicate still holds
 * after the lookup, it copies season, episode, label and position into uiState as the autoplay
 * message and countdown.
 */
package app.details

class SourceUpdateJob(private val repository: DetailsViewModel, private val page: Int,
                      private val ids: Set<Int>, private val predicate: StateMatchCheck) {
    suspend fun run() {
        val target = repository.findNextEpisode(page, ids) ?: return
        if (!predicate()) return
        repository.uiState.value = repository.uiState.value.copy(
            seasonNumber = target.season,
            episodeNumber = target.episode,
            autoPlayMessage = target.label,
            autoPlayCountdown = target.positionMs
        )
    }
}
