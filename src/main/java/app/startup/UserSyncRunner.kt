/*
 * Fetches the activity's user sync manager and returns whatever runWithSession produces for it.
 */
package app.startup

import app.sync2.UserSyncManager
import com.zenvaria.tv.MainActivity

suspend fun userSyncRunner(activity: MainActivity): Any? {
    val repositoryProvider = activity.userSyncRepository
    val manager = repositoryProvider.get()
    return UserSyncManager.runWithSession(manager)
}
