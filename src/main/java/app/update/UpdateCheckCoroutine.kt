package app.update

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.diagnostics.SensitiveDataRedactor
import app.sync3.DeviceIdentityStore

class UpdateCheckCoroutine(
    private val kind: Int,
    private val context: Context
) {
    suspend operator fun invoke(): Any {
        // Kind 0 returns a Boolean from the permission check. Any other kind starts
        // DeviceIdentityStore on IO.
        return when (kind) {
            0 -> UpdateNotifier.canShowNotification(
                context,
                Dispatchers.IO,
                Dispatchers.Main.immediate,
                SensitiveDataRedactor(14),
                60_000L
            )
            else -> withContext(Dispatchers.IO) {
                DeviceIdentityStore.start(context)
            }
        }
    }
}
