package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class TrailerFetchAction(private val viewModel: StateMatchCheck, private val state: DetailsViewModel, private val item: MediaType, private val index: Int) { suspend operator fun invoke() {
            val result = runCatching { state.mediaRepository.findTrailerKey(index, item) }
            val error = result.exceptionOrNull()
            // runCatching also catches cancellation; rethrowing it stops the coroutine instead of
            // showing the unavailable message.
            if (error is CancellationException) throw error
            val trailerKey = result.getOrNull()
            coroutineContext.ensureActive()
            // Nothing is written to the UI state when this check returns false.
            if (!viewModel()) return
            if (trailerKey != null) {
                state.uiState.value = state.uiState.value.copy(trailerKey = trailerKey)
            } else {
                state.uiState.value = state.uiState.value.copy(
                    message = "Trailer indisponível",
                    messageType = MessageType.INFO
                )
            }
        }
    }
