package app.livetv

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the startup session work with the application context on the IO dispatcher.
 */
class StartupPrefetchJob(val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only the application context reaches startSession, so the IO work does not hold the
        // caller's context.
        val applicationContext = context.applicationContext
        withContext(Dispatchers.IO) { startSession(applicationContext) }
    }
}
