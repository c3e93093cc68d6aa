/*
 * Runs one delayed filter fetch for a name and filter type, moving Compose state holders through a
 * fixed order of updates. The caller's states are reset first, then the coroutine waits, then the
 * store is queried. A non-empty list goes to the shared showResults handler together with the
 * error, filter, selection and loading states, which finishes the fetch from there.
 */
package app.playback3

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.api.FilterType
import com.zenvaria.tv.data.api.LocalTraktStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.sync3.UpdateComposables

class FetchFiltersCoroutine(
    private val delayMillis: Long,
    private val apiService: LocalTraktStore,
    private val name: String,
    private val type: FilterType,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val filtersState: MutableState<List<Any>>,
    private val selectionState: MutableState<Any?>,
    private val doneState: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Resetting before the wait hides any earlier list or error while the request is pending.
        loadingState.value = true
        errorState.value = null
        filtersState.value = emptyList()
        // Cancelling the scope during this wait ends the fetch before any request is made.
        delay(delayMillis)
        // A failed request is treated like an empty result; cancellation still propagates
        val results = try {
            apiService.storeAuthSession(name, type)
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
            // An empty result and a failed request both end here: loading stops, done is set.
            loadingState.value = false
            doneState.value = true
        }
    }
}
