package app.startup

import com.zenvaria.tv.MainActivity

/**
 * The activity's deferred task (MainActivityAction 14, the modal's action beside exitApp): gives up
 * on a startup update check that is still running after its budget
 * ([MainActivity.resetStalledUpdateCheck], the activity's one suspend task nothing else runs), so
 * the app goes on without it.
 */
internal class DeferredActivityTask(private val activity: MainActivity) {
    suspend operator fun invoke() = activity.resetStalledUpdateCheck()
}
