package app.playback2

import com.zenvaria.tv.data.repository.QueryExecutor

suspend fun PlayerViewModel.updateSourceKey(uid: String, newKeys: List<SourceStatusKey>) {
    val validKeys =
        QueryExecutor.runOnCpu {
            newKeys.map { it }
        }

    // Only persist when the joined keys differ from the last saved value.
    val reason = validKeys.joinToString("|") { it.hash + "_" + it.extra }
    if (reason == lastReason) return
    // Set before saving, so a failed save is not retried for the same keys.
    lastReason = reason

    runSuspendCatching {
        rememberAvailability(validKeys)
    }
}
