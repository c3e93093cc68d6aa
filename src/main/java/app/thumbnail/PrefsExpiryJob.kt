/*
 * In one edit, drops every Long preference whose value is at or before now and sets key to now
 * plus ttlMs; errors are swallowed.
 */
package app.thumbnail

import androidx.core.content.edit

private class PrefsExpiryJob(
    private val owner: SeekPreviewManager,
    private val key: String,
    private val ttlMs: Long,
) {
    fun expire() {
        runCatching {
            val now = System.currentTimeMillis()
            val sp = owner.deviceCollector.prefs.value
            sp.edit {
                sp.all.forEach { (k, v) -> if (v is Long && v <= now) remove(k) }
                putLong(key, now + ttlMs)
            }
        }
    }
}
