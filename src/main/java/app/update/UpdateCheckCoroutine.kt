/*
 * Runs one of two suspend jobs chosen by kind. Kind 0 asks UpdateNotifier whether the notification
 * permission step allows going on, with a 60-second wait, and yields a Boolean. Any other kind
 * starts DeviceIdentityStore on the IO dispatcher.
 */
package app.update

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.diagnostics.KeyParser
import app.sync3.DeviceIdentityStore

class UpdateCheckCoroutine(
    private val kind: Int,
    private val context: Context
) {
    suspend operator fun invoke(): Any {
        return when (kind) {
            // UpdateInstallCoroutine casts this Boolean result to decide whether to continue.
            0 -> UpdateNotifier.canShowNotification(
                context,
                Dispatchers.IO,
                Dispatchers.Main.immediate,
                KeyParser(14) as (Context) -> Boolean,
                60_000L
            )
            else -> withContext(Dispatchers.IO) {
                DeviceIdentityStore.start(context)
            }
        }
    }

    /** The same run under the name SuspendCall (app/sync3) calls it by. */
    suspend fun load(): Any = invoke()
}
