package app.livetv

import app.details.ActionLambda2
import app.state.LiveTvPositionResult
import com.zenvaria.tv.data.repository.PlaylistConfig
import kotlinx.coroutines.flow.first

/**
 * Coroutine returning the first value of the combined Live TV state flow.
 */
class StateCombinerCoroutine(
    private val channelsState: androidx.compose.runtime.MutableState<List<EnrichedChannel>>,
    private val providersState: androidx.compose.runtime.MutableState<List<PlaylistConfig>>,
    private val playlistState: androidx.compose.runtime.MutableState<PlaylistConfig?>,
    private val epgState: androidx.compose.runtime.MutableState<String?>,
    private val sortState: androidx.compose.runtime.MutableState<SortCaseRequest2?>,
    private val filterState: androidx.compose.runtime.MutableState<AppViewModel>,
    private val favoritesState: androidx.compose.runtime.MutableState<Set<String>>,
    private val recentState: androidx.compose.runtime.MutableState<Array<BootstrapRequestJob?>>,
    private val selectedState: androidx.compose.runtime.MutableState<String?>,
    private val loadingState: androidx.compose.runtime.MutableState<LiveTvPositionResult?>,
) : suspend () -> Any? {
    /**
     * The first combined value is returned untyped, so callers must cast it.
     */
    override suspend fun invoke(): Any? {
        // Arguments are positional, so this order of the ten states must match the constructor of
        // ActionLambda2.
        val stage1 = ActionLambda2(
            channelsState, providersState, playlistState, epgState, sortState,
            filterState, favoritesState, recentState, selectedState, loadingState,
        )
        val combined = androidx.compose.runtime.snapshotFlow(stage1)
        val stage2 = ah.w_2(5, combined)
        return stage2.first()
    }
}
