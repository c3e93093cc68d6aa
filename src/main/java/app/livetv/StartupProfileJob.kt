package app.livetv

import android.content.Context
import app.core.dataStore

class StartupProfileJob(val context: Context, val profileId: String) {
    suspend fun run() {
        // Suspends until the data store call returns. The second argument is always null here.
        ug.a_2.t(context.dataStore, LiveTvDowngradeAction(profileId, null))
    }
}
