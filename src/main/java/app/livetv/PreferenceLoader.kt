/*
 * Reads the show-favorites flag from the repository on the live TV IO dispatcher and writes the
 * result into Compose state back on the caller's context.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext

internal class PreferenceLoader(
    private val repository: LiveTvWindowControllerInput,
    private val outputState: MutableState<Boolean>,
) {
    internal suspend fun run() {
        outputState.value = withContext(LiveTvDispatchers.liveTvIo) {
            repository.showFavorites()
        }
    }
}
