/*
 * Builds catchup plans that group channels sharing the anchor's stream source, hashes strings to
 * hex SHA-256, filters ids against allowed patterns, and deletes the on-disk playback cache. Plan
 * building parses each channel's stream URL, marks each channel eligible or out of scope, orders
 * the channels, and sets a status and an expiry. The shared SimpleCache reference gates deletion,
 * because the cache directory is removed only while that reference is null.
 */
package app.livetv

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.SimpleCache
import com.zenvaria.tv.data.repository.CatchupMode
import com.zenvaria.tv.data.repository.StreamSourceParser
import java.io.File
import java.security.MessageDigest

object PlaybackCache {
    /**
     * Volatile so that a cache set or cleared on one thread is seen by length(), which refuses to
     * delete anything while this is non-null.
     */
    @JvmField
    @Volatile
    var cache: SimpleCache? = null

    /** Lower-case hex SHA-256 of the UTF-8 bytes of [value]. */
    @JvmStatic
    fun sha256Hex(value: String): String {
        val instance = MessageDigest.getInstance("SHA-256")
        val bytes = value.toByteArray(Charsets.UTF_8)
        val digest = instance.digest(bytes)
        // A SHA-256 digest is 32 bytes and each byte becomes two hex characters, so the result is
        // always 64 characters.
        val builder = StringBuilder(64)
        for (b in digest) {
            // Masking with 0xff maps a negative byte into 0..255, so byte -1 becomes 255 and gives
            // "ff"; the sign-extended value would index outside the 16-character table.
            builder.append("0123456789abcdef"[(b.toInt() and 0xff) ushr 4])
            builder.append("0123456789abcdef"[b.toInt() and 0xf])
        }
        return builder.toString()
    }

    @JvmStatic
    fun buildPlanAt(
        profileId: String,
        position: Int,
        title: String?,
        originCategoryId: String,
        anchor: EnrichedChannel,
        resolved: List<EnrichedChannel>,
        now: Long,
    ): CatchupPlan {
        val channel = anchor.channel
        val source = StreamSourceParser.parse(channel.streamUrl)
        if (source == null) {
            // Without a parsable source only the anchor itself can be offered.
            val channelId = channel.id
            // Uses the text after the last ':' as both title fields, so "src:42" gives "42", and
            // an id without ':' is used whole.
            val fallbackTitle = channelId.substringAfterLast(':')
            val mode = CatchupMode.UNIFIED
            val ids = listOf(channel.id)
            val candidates = listOf(CatchupCandidate(toCatchupItem(anchor), CatchupEligibility.ELIGIBLE))
            frozenCopy(candidates.filter { it.eligibility == CatchupEligibility.ELIGIBLE }.map { it.item })
            return CatchupPlan(
                profileId, position, null, fallbackTitle, fallbackTitle, mode, null, originCategoryId,
                null, 0, ids, candidates, CatchupIndexStatus.INDEX_ERROR, null,
            )
        }
        // A channel is eligible when it shares the anchor's source credentials and source index.
        val candidates = resolved.distinctBy { it.channel.id }.map { other ->
            val otherSource = StreamSourceParser.parse(other.channel.streamUrl)
            // A channel whose URL does not parse is always out of scope, because the streamId
            // check then sees null.
            val eligible = otherSource?.host == source.host &&
                otherSource?.username == source.username &&
                otherSource?.password == source.password &&
                otherSource?.streamId != null &&
                other.sourceIndex == anchor.sourceIndex
            CatchupCandidate(
                toCatchupItem(other),
                if (eligible) CatchupEligibility.ELIGIBLE else CatchupEligibility.OUT_OF_SCOPE,
            )
        }
        val ordered = orderCandidates(channel.id, candidates)
        val host = source.host
        val mode = CatchupMode.UNIFIED
        // Joins host, username and password with '|' into one key for the source credentials.
        val sourceKey = "${source.host}|${source.username}|${source.password}"
        val count: Int? = ordered.size
        val size = ordered.size
        val ids = frozenCopy(ordered.map { it.id })
        val frozen = frozenCopy(ordered)
        // COMPLETE only when a candidate with the anchor's id is in the ordered list and marked
        // eligible; otherwise INCOMPLETE.
        val status = if (ordered.any { it.id == channel.id && it.eligibility == CatchupEligibility.ELIGIBLE }) {
            CatchupIndexStatus.COMPLETE
        } else {
            CatchupIndexStatus.INCOMPLETE
        }
        // The plan is valid for two minutes.
        val expiresAt: Long? = now + 120000L
        // Expiry is in the same milliseconds as now, so now = 1_000 gives 121_000. Count and size
        // both carry the ordered list's length.
        return CatchupPlan(
            profileId, position, null, title, host, mode, sourceKey, originCategoryId,
            count, size, ids, frozen, status, expiresAt,
        )
    }

    @JvmStatic
    fun buildPlan(
        profileId: String,
        position: Int,
        title: String?,
        originCategoryId: String,
        anchor: EnrichedChannel,
        resolved: List<EnrichedChannel>,
    ): CatchupPlan = buildPlanAt(profileId, position, title, originCategoryId, anchor, resolved, System.currentTimeMillis())

    /** Returns [value] if it is a short, well-formed id, otherwise "unknown". */
    @JvmStatic
    fun sanitizeId(value: String?, allowExtended: Boolean): String {
        val checked = value?.takeIf {
            // An id longer than 96 characters is rejected before any pattern is tried. The
            // extended pattern is consulted only when allowExtended is true, and null input also
            // yields "unknown".
            it.length <= 96 &&
                (CatchupIds.safePattern.matches(it) || allowExtended && CatchupIds.extendedPattern.matches(it))
        }
        return checked ?: "unknown"
    }

    /**
     * Deletes the on-disk catchup cache while no cache instance is open. Returns true when no
     * cache directory remains afterwards.
     */
    @Synchronized
    fun length(context: Context): Boolean {
        if (cache != null) return false
        val appContext = context.applicationContext
        val cacheDir = appContext.cacheDir ?: return true
        val file = File(cacheDir, "live_tv_catchup_cache")
        if (!file.exists()) return true
        // A failed delete is swallowed here, and the result then depends only on whether the
        // directory still exists.
        runCatching { SimpleCache.delete(file, StandaloneDatabaseProvider(appContext)) }
        return !file.exists()
    }
}
