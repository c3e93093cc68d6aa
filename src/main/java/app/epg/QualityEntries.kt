package app.epg

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * The quality filter's saved entries (key -> time in ms) and the keys last read from them: the
 * state QualityResolver keeps as prefs / cachedKeys / loadEntriesAfter, held here so that the live
 * TV value provider (app/livetv ValueProvider kind 5) can read it while QualityResolver is out of
 * the build. When QualityResolver comes in, its three members hand on to these.
 */
object QualityEntries {

    @Volatile
    @JvmField
    var prefs: SharedPreferences? = null

    @Volatile
    @JvmField
    var cachedKeys: Set<String>? = null

    /** The saved entries whose time is later than [after]; empty without prefs or on bad JSON. */
    fun loadEntriesAfter(after: Long): Map<String, Long> {
        val preferences = prefs ?: return emptyMap()
        val json = preferences.getString(KEY_ENTRIES, null) ?: return emptyMap()
        return runCatching {
            val entries = JSONObject(json)
            entries.keys().asSequence()
                .associateWith { entries.getLong(it) }
                .filterValues { it > after }
        }.getOrDefault(emptyMap())
    }

    private const val KEY_ENTRIES = "entries"
}
