/*
 * Runs user sync with a session; only a SyncCompleted result not from cache triggers profile
 * migration, and errors from either step are swallowed.
 */
package app.startup

import app.usersync.SyncCompleted
import com.zenvaria.tv.MainActivity

internal suspend fun MainActivity.runUserSync() {
    val result = runCatching {
        userSyncRepository.get().runWithSession()
    }.getOrNull()
    if (result !is SyncCompleted || result.fromCache) return

    runCatching {
        profileRepository.get().migrateProfilesIfNeeded()
    }
}
