/*
 * Shows a person's details through the view model's shared _uiState in two writes. The first sets
 * loading and clears any previous person, and the second publishes the result or only ends
 * loading.
 */
package app.details

import com.zenvaria.tv.data.model.PersonDetails
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a person's details into the UI state. When the profile is restricted,
 * the known-for list is resolved on a background dispatcher first.
 */
private class ShowRefresher(
    private val repository: DetailsViewModel,
    private val showId: Int,
) {
    suspend fun refresh() {
        // Clearing show first keeps the previous person off screen while the new one loads.
        repository._uiState.value = repository._uiState.value.copy(
            showPersonDetails = true,
            show = null,
            isLoading = true,
        )
        try {
            val show = repository.mediaRepository.getPersonDetails(showId)
            if (!repository.tmdbService.isProfileRestricted()) {
                // Unrestricted profiles keep the fetched knownFor list as it is.
                val showNoKnownFor = PersonDetails.withKnownFor(show, show.knownFor)
                repository._uiState.value = repository._uiState.value.copy(
                    show = showNoKnownFor,
                    isLoading = false,
                )
            } else {
                val resolvedKnownFor = withContext(Dispatchers.Default) {
                    repository.mediaRepository.resolvePersonKnownForPosters(show.knownFor)
                }
                val showWithKnownFor = PersonDetails.withKnownFor(show, resolvedKnownFor)
                repository._uiState.value = repository._uiState.value.copy(
                    show = showWithKnownFor,
                    isLoading = false,
                )
            }
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine stops. Any other error leaves show null
            // and only turns loading off.
            if (error is CancellationException) throw error
            repository._uiState.value = repository._uiState.value.copy(isLoading = false)
        }
    }
}
