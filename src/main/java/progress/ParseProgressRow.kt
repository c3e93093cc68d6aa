package progress

import app.sync2.ProgressRow
import org.json.JSONObject
import java.time.Instant

/**
 * Reads a progress upsert's data_json as written by enqueueProgressUpsert
 * (session_started_at as ISO instant, position_seconds). Unreadable data gives 0 for both, so
 * such a row loses to any readable one and ties fall to the row id.
 */
fun parseProgressRow(id: Long, dataJson: String?): ProgressRow {
    val data = runCatching { JSONObject(dataJson ?: "") }.getOrNull() ?: return ProgressRow(id, 0L, 0L)
    val startedAt = data.optString("session_started_at").takeIf { it.isNotBlank() }
        ?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
    val positionMs = data.optLong("position_seconds", 0L).coerceAtLeast(0L) * 1000L
    return ProgressRow(id, startedAt, positionMs)
}
