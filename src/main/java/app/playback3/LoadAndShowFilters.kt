/*
 * Loads filters for a name, but only when enabled is true, and routes the outcome into shared
 * Compose state. Unlike the typed fetcher, it neither marks loading nor clears the list before
 * requesting, and it does not wait first. Non-empty results go to the same showResults handler. An
 * empty or failed fetch instead hands the loading, error, filter, done, reset and clear states to
 * resetSearchState.
 */
package app.playback3

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.api.LocalTraktStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.sync3.UpdateComposables

class LoadAndShowFilters(
    private val enabled: Boolean,
    private val apiService: LocalTraktStore,
    private val name: String,
    private val errorState: MutableState<String?>,
    private val filtersState: MutableState<List<Any>>,
    private val selectionState: MutableState<Any?>,
    private val loadingState: MutableState<Boolean>,
    private val doneState: MutableState<Boolean>,
    private val resetState: MutableState<Boolean>,
    private val clearState: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        // A failed request is treated like an empty result; cancellation still propagates
        val results = try {
            apiService.updateSettings(name)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        if (results.isNotEmpty()) {
            UpdateComposables.showResults(
                errorState,
                filtersState,
                selectionState,
                loadingState,
                results
            )
        } else {
            // resetSearchState takes six states in an order that differs from showResults, so keep
            // the argument order exactly as written.
            UpdateComposables.resetSearchState(
                loadingState,
                errorState,
                filtersState,
                doneState,
                resetState,
                clearState
            )
        }
    }
}
