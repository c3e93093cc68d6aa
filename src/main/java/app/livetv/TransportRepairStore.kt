/*
 * readEntries turns each stored string back into a mode and a timestamp. putEntry prunes old
 * entries before writing one. setValue writes or removes a raw string under any key, with no
 * format check.
 */
package app.livetv

import android.content.Context
import android.content.SharedPreferences

// Persists transport repair entries per stream hash as "mode|timestamp" strings in SharedPreferences.
class TransportRepairStore(
    val prefs: SharedPreferences,
) {
    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences("live_tv_transport_repairs_v1", Context.MODE_PRIVATE),
    )

    fun readEntries(): Map<String, Pair<Int, Long>> = prefs.all.mapNotNull { (key, value) ->
        val raw = (value as? String) ?: return@mapNotNull null
        val parts = raw.split('|')
        // Entries are skipped if the value is not a string, the mode is outside 1..2 or the
        // timestamp does not parse. For example "2|500" gives (2, 500), while "3|500" or "x" is
        // dropped.
        val mode = parts.getOrNull(0)?.toIntOrNull()?.takeIf { it in 1..2 } ?: return@mapNotNull null
        val updatedMs = parts.getOrNull(1)?.toLongOrNull() ?: return@mapNotNull null
        key to (mode to updatedMs)
    }.toMap()

    fun putEntry(hash: String, nowMs: Long, mode: Int) {
        val editor = prefs.edit()
        val all = prefs.all
        // Above 160 entries, drop the oldest ones so that 128 remain.
        if (all.size > 160) {
            val keysByAge = all.mapNotNull { (key, value) ->
                val updatedMs = (value as? String)?.substringAfterLast('|')?.toLongOrNull() ?: return@mapNotNull null
                key to updatedMs
            }.sortedBy { it.second }
            // all.size is counted before the new entry is added. With 161 stored, the 33 oldest
            // are removed, and the put leaves 129 if the hash is new. Values without a parsable
            // timestamp are never chosen for removal.
            keysByAge.take(all.size - 128).forEach { editor.remove(it.first) }
        }
        editor.putString(hash, "$mode|$nowMs")
        editor.apply()
    }

    fun setValue(key: String, value: String?) {
        // A null value removes the key. Like putEntry, the change is written with apply, which
        // persists it asynchronously.
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }
}
