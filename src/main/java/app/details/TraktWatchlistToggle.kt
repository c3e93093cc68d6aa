/*
 * Adds the current title to, or removes it from, the local watchlist, first applying the same
 * change on Trakt when the user is signed in there. The Trakt call runs before the local one, so a
 * failed Trakt update leaves the local list unchanged. The outcome reaches the view model's UI
 * state as a success or error message.
 */
package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaItem

class TraktWatchlistToggle(private val addToList: Boolean, private val viewModel: DetailsViewModel, private val media: MediaItem) { suspend operator fun invoke() {
            val watchlistRepository = viewModel.watchlistRepository
            val traktRepository = viewModel.traktRepository
            try {
                // An error while checking sign-in counts as not signed in, so only the local list
                // is changed.
                val traktAuthenticated = runCatching { traktRepository.isAuthenticated() }.getOrDefault(false)
                if (traktAuthenticated) {
                    val ok = if (addToList) {
                        traktRepository.addToWatchlist(viewModel.currentId, viewModel.mediaType)
                    } else {
                        traktRepository.removeFromWatchlist(viewModel.currentId, viewModel.mediaType)
                    }
                    // A false result becomes an exception so the catch block reports it like any
                    // other failure.
                    if (!ok) throw IllegalStateException("Falha ao ${if (addToList) "adicionar à" else "remover da"} lista do Trakt")
                }
                if (addToList) {
                    watchlistRepository.addItem(viewModel.mediaType, viewModel.currentId, media)
                } else {
                    watchlistRepository.removeItem(viewModel.currentId, viewModel.mediaType)
                }
                viewModel.uiState.value = viewModel.uiState.value.copy(isInWatchlist = addToList, message = if (addToList) "Adicionado à Minha lista" else "Removido da Minha lista", messageType = MessageType.SUCCESS)
            } catch (e: Exception) {
                viewModel.uiState.value = viewModel.uiState.value.copy(message = "Falha ao atualizar a Minha lista", messageType = MessageType.ERROR)
            }
        }
    }
