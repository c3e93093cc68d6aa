package app.sync3

import java.security.MessageDigest
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.ui.details.SourcesSnapshot

/**
 * Loads per-source state and counts for an account and keeps the last result
 * in memory for one minute.
 *
 * Response structure:
 * {
 *   "schema": 1,
 *   "fontes": [ { "id": "...", "estado": "...", "filmes": N, "series": N, "completo": bool, "lido_em": "ISO" }, ... ]
 * }
 */
object SourceListFetcher {

    /**
     * Volatile so a snapshot written on one thread is seen by the next call on another; only the
     * latest result is kept.
     */
    @Volatile
    private var cache: SourcesSnapshot? = null

    /**
     * Any other estado value, including a missing one, is stored as "aguardando".
     */
    private val validStates = setOf("ok", "sem_filmes", "falhou", "aguardando")
    /**
     * Ids are 1 to 18 ASCII digits, so they always fit in a positive Long.
     */
    private val idPattern = Regex("^[0-9]{1,18}$")

    /**
     * Fetches source counts for [accountKey], keyed by source id.
     * Returns null for a missing or blank key and on any request or parse failure,
     * so the caller can fall back without propagating exceptions.
     */
    suspend fun fetchSources(
        api: PrimeHubApi,
        accountKey: String?,
        nowMs: Long,
    ): Map<String, PanelSourceCount>? {
        val userId = accountKey
            ?.takeIf { it.isNotBlank() } ?: return null

        // Derive a per-user cache key from SHA-256(userId)[0:16] hex
        // to avoid sharing cache between different users
        val cacheKey = run {
            // Only the first 16 hex characters (8 bytes) of the digest are compared with the
            // cached snapshot's key.
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = digest.digest(userId.toByteArray(Charsets.UTF_8))
            bytes.joinToString("") { "%02x".format(it) }.take(16)
        }

        // Return in-memory cache if still fresh and same user
        cache?.let { cached ->
            if (cached.accountKey == cacheKey && nowMs - cached.fetchedAtMs in 0 until 60_000L) {
                // Fresh means 0 to 59,999 ms old; a negative age, such as after the clock moves
                // back, forces a refetch.
                return cached.sources
            }
        }

        val json = try {
            val result = withContext(Dispatchers.IO) {
                api.fetchSourceCards(userId)
            }
            // A result that is not a JSONObject throws ClassCastException here and is turned into
            // null below.
            result as JSONObject? ?: return null
        } catch (e: CancellationException) {
            // Rethrown so the caller's scope still stops; every other failure becomes null.
            throw e
        } catch (_: Exception) {
            return null
        }

        var sources: Map<String, PanelSourceCount> = emptyMap()
        // A missing schema counts as 1; any other schema yields an empty map, which is still
        // cached.
        if (json.optInt("schema", 1) == 1) {
            val array = json.optJSONArray("fontes") ?: JSONArray()
            val mapped = mutableMapOf<String, PanelSourceCount>()

            // Only the first 64 entries are read, and entries that are not objects are skipped.
            for (i in 0 until minOf(array.length(), 64)) {
                val item = array.optJSONObject(i) ?: continue

                val rawId = item.opt("id")
                // Numeric ids must be positive and are truncated, e.g. 12.9 becomes "12"; string
                // ids are trimmed.
                val id = when (rawId) {
                    is Number -> rawId.toLong().takeIf { it > 0 }?.toString()
                    is String -> rawId.trim()
                    else -> null
                } ?: continue

                if (!idPattern.matches(id)) continue

                val estado = item.optString("estado").lowercase().let {
                    if (it in validStates) it else "aguardando"
                }

                // Whole, non-negative counts up to 10,000,000 only
                fun optCount(key: String): Int? {
                    if (!item.has(key) || item.isNull(key)) return null
                    val n = item.opt(key) as? Number ?: return null
                    val l = n.toLong()
                    // e.g. 3.0 gives 3, while 3.5, -1 and 10,000,001 give null.
                    return if (n.toDouble() != l.toDouble() || l < 0 || l > 10_000_000) null else l.toInt()
                }

                val filmes = optCount("filmes")
                val series = optCount("series")
                // Counts are kept only as a pair; if either is missing or invalid, both become
                // null.
                val hasCount = filmes != null && series != null

                val completo = item.optBoolean("completo", false)

                // The timestamp must carry an offset, be 1 to 40 characters and fall after the
                // epoch, otherwise it is null.
                val lidoEm = if (item.has("lido_em") && !item.isNull("lido_em")) {
                    item.optString("lido_em")
                        .takeIf { it.length in 1..40 }
                        ?.let {
                            runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }
                                .getOrNull()
                                ?.takeIf { m -> m > 0 }
                        }
                } else null

                // A later entry with the same id replaces an earlier one.
                mapped[id] = PanelSourceCount(
                    id = id,
                    estado = estado,
                    filmes = if (hasCount) filmes else null,
                    series = if (hasCount) series else null,
                    completo = completo,
                    lidoEm = lidoEm
                )
            }
            sources = mapped
        }

        // Failures return earlier, so only parsed responses reach the cache.
        val snapshot = SourcesSnapshot(cacheKey, nowMs, sources)
        cache = snapshot
        return sources
    }
}
