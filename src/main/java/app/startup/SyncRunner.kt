/*
 * Does nothing when disabled; without a profile it refreshes all immediately, otherwise it waits
 * eight seconds and syncs remotely, and skipDelay skips both.
 */
package app.startup

import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.LauncherRepository
import kotlinx.coroutines.delay

suspend fun syncRunner(
    enabled: Boolean,
    profile: Profile?,
    sourceProvider: () -> LauncherRepository,
    skipDelay: Boolean
) {
    if (!enabled) return
    if (profile == null) {
        val repository = sourceProvider()
        repository.refreshAll()
        return
    }
    if (skipDelay) return
    delay(8000)
    val repository = sourceProvider()
    repository.syncRemote()
}
