/*
 * Serialises availability references under a source kind and posts them, with the given
 * authorization, to catalog-availability/evidence. An empty list sends nothing.
 */
package app.sync3

import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class EvidenceUploader(
    val sourceKind: String,
    val authorization: String,
    val references: List<AvailabilityReference>,
    val api: BackendApi
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (references.isEmpty()) return
        val json = JSONObject().put("source_kind", sourceKind)
        json.put("references", JSONArray(references.map { ref ->
            JSONObject().put("key", ref.key).put("media_type", ref.mediaType).also { obj ->
                ref.tmdbId?.let { obj.put("tmdb_id", it) }
                // Blank IMDb IDs and titles are left out rather than sent as empty strings, and
                // null IDs or years are skipped.
                ref.imdbId?.let { v -> v.takeIf { !it.isBlank() }?.let { obj.put("imdb_id", it) } }
                ref.title?.let { v -> v.takeIf { !it.isBlank() }?.let { obj.put("title", it) } }
                // Alternate titles are trimmed, blanks dropped, duplicates removed and the first
                // eight kept; e.g. [" A ", "A", " "] becomes ["A"], and if nothing remains the
                // titles field is omitted.
                ref.titles.map { it.trim() }.filter { !it.isBlank() }.let { titles ->
                    titles.distinct().take(8).takeIf { it.isNotEmpty() }
                }?.let { obj.put("titles", JSONArray(it)) }
                ref.year?.let { obj.put("year", it) }
            }
        }))
        BackendApi.postJson(api, authorization, "catalog-availability/evidence", json)
    }
}
