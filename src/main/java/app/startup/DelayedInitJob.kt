/*
 * After a 2.5-second delay, builds the playback capability profile on the default dispatcher
 * unless a cached one exists; runCatching swallows any failure.
 */
package app.startup

import app.playback2.ContextCoroutine
import app.playback2.PlaybackCapabilityProbe
import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedInitJob(private val activity: MainActivity) {
    suspend fun CoroutineScope.invoke() {
        delay(2500)
        runCatching {
            val context = activity.applicationContext
            PlaybackCapabilityProbe.cachedProfile ?: withContext(Dispatchers.Default) { ContextCoroutine(context).invoke() }
        }
    }
}
