package category

import app.sync.TvUiState
import kotlinx.coroutines.CoroutineScope

/**
 * The category prefetcher of the live TV view model. TvViewModel builds it with its scope, a
 * reader of the current ui state, the loader it prefetches with (`loadCategory(category, true)`)
 * and the test of which categories may be loaded (non-blank ones); it tells it which category the
 * user asked for ([markRequested]) and which pending prefetch is no longer wanted ([cancel]).
 *
 * Only those two members are called in the tree; the loader's own prefetch pass (when it calls
 * [load] for which categories) is not shown, so it is not written. What is kept is the set of
 * requested keys. Guess: cancel's second argument (TvViewModel passes false) says whether the key
 * also stops counting as requested.
 */
class CategoryLoader(
    val scope: CoroutineScope,
    val state: () -> TvUiState,
    val load: (String) -> Unit,
    val canLoad: (String) -> Boolean
) {
    private val requested = LinkedHashSet<String>()

    /** Records [key] as the category the user asked for. */
    fun markRequested(key: String) {
        synchronized(this) { requested.add(key) }
    }

    /** Gives up the prefetch of [key]; with [forget] the key also stops counting as requested. */
    fun cancel(key: String, forget: Boolean) {
        if (forget) synchronized(this) { requested.remove(key) }
    }
}
