/*
 * Each call builds a fresh pipeline from ten state holders, so nothing is cached between calls.
 */
package app.livetv

import app.details.ActionLambda2
import app.state.LiveTvPositionResult
import com.zenvaria.tv.data.repository.PlaylistConfig

/**
 * Coroutine returning the first value of the combined Live TV state flow.
 */
class StateCombinerCoroutine(
    private val channelsState: q0.u0_2<List<EnrichedChannel>>,
    private val providersState: q0.u0_2<List<PlaylistConfig>>,
    private val playlistState: q0.b1_2<PlaylistConfig?>,
    private val epgState: q0.b1_2<String?>,
    private val sortState: q0.b1_2<SortCaseRequest2?>,
    private val filterState: q0.b1_2<AppViewModel>,
    private val favoritesState: q0.u0_2<Set<String>>,
    private val recentState: q0.u0_2<Array<BootstrapRequestJob?>>,
    private val selectedState: q0.u0_2<String?>,
    private val loadingState: q0.b1_2<LiveTvPositionResult?>,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // ActionLambda2 takes these states by position in the same order as the fields. Reordering
        // either side changes which state each slot reads.
        val stage1 = ActionLambda2(
            channelsState, providersState, playlistState, epgState, sortState,
            filterState, favoritesState, recentState, selectedState, loadingState,
        )
        val combined = q0.o_2.e0(stage1)
        val stage2 = ah.w_2(5, combined)
        // The return type is Any?, so callers must cast the result themselves.
        return zg.u0_2.k(stage2)
    }
}
