package worker.tasks

import app.livetv.StreamHealthStore

class CleanupRunnable(
    val type: Int,
    val timestamp: Long,
    val payload: Any
) : Runnable {

    /**
     * Every type takes a StreamHealthStore (type 0, Media3's own audio-position dispatch, is not
     * here); a mismatched payload throws ClassCastException.
     */
    override fun run() {
        when (type) {
            else -> {
                val store = payload as StreamHealthStore
                val prefs = store.prefs
                val editor = prefs.edit()
                var changed = false

                for ((key, value) in prefs.all) {
                    // Non-String values and strings that parseEntry rejects yield null, so they
                    // are removed as stale.
                    val record = when (value) {
                        is String -> kotlin.runCatching {
                            StreamHealthStore.parseEntry(value)
                        }.getOrNull()
                        else -> null
                    }

                    // Entries that cannot be parsed or are older than seven days are removed.
                    val isStale = record?.let { timestamp - it.updatedAtMs > 604800000L } ?: true
                    if (isStale) {
                        editor.remove(key)
                        changed = true
                    }
                }

                // Apply only when something was removed, so an unchanged store is not rewritten.
                if (changed) {
                    editor.apply()
                }
                return
            }
        }
    }
}
