package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaItem

class TraktWatchlistToggle(private val addToList: Boolean, private val state: DetailsViewModel, private val media: MediaItem) { suspend operator fun invoke() {
            val watchlistRepository = state.watchlistRepository
            val traktRepository = state.traktRepository
            try {
                // If the auth check throws, it counts as not signed in, so only the local list
                // changes.
                val traktAuthenticated = runCatching { traktRepository.isAuthenticated() }.getOrDefault(false)
                if (traktAuthenticated) {
                    val ok = if (addToList) {
                        traktRepository.addToWatchlist(state.currentId, state.mediaType)
                    } else {
                        traktRepository.removeFromWatchlist(state.currentId, state.mediaType)
                    }
                    // When Trakt reports failure, the local change is skipped and the catch below
                    // shows the error.
                    if (!ok) throw IllegalStateException("Falha ao ${if (addToList) "adicionar à" else "remover da"} lista do Trakt")
                }
                // The local list is updated whether or not Trakt is signed in.
                if (addToList) {
                    watchlistRepository.addItem(state.mediaType, state.currentId, media)
                } else {
                    watchlistRepository.removeItem(state.currentId, state.mediaType)
                }
                state.uiState.value = state.uiState.value.copy(isInWatchlist = addToList, message = if (addToList) "Adicionado à Minha lista" else "Removido da Minha lista", messageType = MessageType.SUCCESS)
            } catch (e: Exception) {
                state.uiState.value = state.uiState.value.copy(message = "Falha ao atualizar a Minha lista", messageType = MessageType.ERROR)
            }
        }
    }
