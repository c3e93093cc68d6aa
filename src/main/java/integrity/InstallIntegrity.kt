package integrity

import android.content.Context

/**
 * State of the install-integrity check. ZenvariaApplication.onCreate sets [callback] and [context]
 * and starts the check (installcheck.InstallCheckRunnable) on a daemon thread while [result] is
 * null. Only the check sets [result]; nothing here grants a pass.
 */
object InstallIntegrity {
    @Volatile
    var callback: ((Any) -> Any?)? = null

    @Volatile
    var context: Context? = null

    @Volatile
    var result: Any? = null
}
