package app.discover

import android.content.Context
import app.diagnostics.SessionSnapshotJson
import app.seasonal.Listener
import app.update.RelaunchResult
import app.update.UpdateNotifier
import app.update.UpdateRelaunch

/**
 * Merged Function0 lambdas picked by [kind], on [target] with [arg].
 *
 * - 21: PackageReplacedReceiver's reopen step after an update (thread "atualizacao-reabrir";
 *   target the application context, arg the broadcast's release): records the launch
 *   (package_replaced.json), reopens the app when an update install marked it
 *   (UpdateRelaunch.checkRelaunchState), then posts the "app updated" notice unless a screen shows;
 *   after a relaunch it first waits for the screen to appear. The release is completed on every
 *   path, as the receiver does itself when this step can't be started.
 *
 * Not written: 16 (PlaybackState's callback), 20 (FocusErrorReporter's report task), 29
 * (ComposeViewUtils' key press).
 */
class DispatchingCallable(
    private val target: Any?,
    private val kind: Int,
    private val arg: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        21 -> {
            val context = target as Context
            val release = arg as Listener
            try {
                SessionSnapshotJson.recordLaunch(context)
                val relaunch = UpdateRelaunch.checkRelaunchState(context)
                UpdateNotifier.notifyAfterUpdate(context, release, relaunch == RelaunchResult.STARTED)
            } finally {
                release.complete()
            }
        }
        else -> throw IllegalStateException("DispatchingCallable kind $kind is not written")
    }
}
