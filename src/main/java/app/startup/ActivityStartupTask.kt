/*
 * Runs the profiles manifest check against the given activity when started.
 */
package app.startup

import com.zenvaria.tv.MainActivity

internal class ActivityStartupTask(private val activity: MainActivity) {
    suspend fun run() {
        MainActivity.checkProfilesManifest(activity)
    }
}
