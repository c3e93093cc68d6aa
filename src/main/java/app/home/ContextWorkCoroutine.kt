/*
 * Runs IntroCacheInitializer for the given context on the IO dispatcher and suspends the caller
 * until it returns.
 */
package app.home

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ContextWorkCoroutine(
    private val context: Context
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            IntroCacheInitializer(context)()
        }
    }
}
