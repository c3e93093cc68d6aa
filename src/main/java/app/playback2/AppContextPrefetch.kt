package app.playback2

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the produced state once, reusing the cached instance when one exists
 * and otherwise loading it on [Dispatchers.Default].
 */
suspend fun appContextPrefetch(context: Context, host: ProduceStateScope<Any?>) {
    // State that is already filled is never loaded again.
    if (host.value != null) return
    // The application context outlives the caller's context during the background load.
    val appContext = context.applicationContext
    val resolved = EditorialEntry.cachedInstance ?: withContext(Dispatchers.Default, ContextCoroutine(appContext, null))
    host.value = resolved
}
