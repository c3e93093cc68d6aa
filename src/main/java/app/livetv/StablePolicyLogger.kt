/*
 * Logs the tv_stable_policy assignment line at info level through AppLogger.
 */
package app.livetv

import app.core.AppLogger
import java.util.Locale

class StablePolicyLogger(
    val assignment: StableV2Assignment,
    val enabled: Boolean,
    val loadCoroutine: LoadCoroutine
) {
    fun log() {
        val runtime = loadCoroutine.name.lowercase(Locale.ROOT)
        val revision = assignment.revision
        val assignedV2 = assignment.enabled
        // The label follows enabled rather than the assignment, so an enabled assignment with
        // enabled false logs v1 and reason profile_not_stable.
        AppLogger.log(
            "tv_stable_policy",
            "assignment=${if (enabled) "v2" else "v1"} revision=$revision bucket=${assignment.bucket} reason=${
                if (assignedV2 && !enabled) "profile_not_stable" else assignment.reason
            }",
            "info"
        )
    }
}
