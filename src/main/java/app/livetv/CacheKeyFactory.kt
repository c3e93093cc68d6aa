/*
 * Derives stable string keys for live TV categories and channel rows, and hashes key inputs with
 * SHA-256 into lowercase hex, memoizing the digests of short inputs.
 */
package app.livetv

import com.zenvaria.tv.data.repository.RepositoryHelpers
import com.zenvaria.tv.data.repository.TypedLinkedMap
import java.security.MessageDigest
import java.util.Locale

object CacheKeyFactory {
    @JvmField
    val digestCache = TypedLinkedMap<String, String>(256, 0.75f, true, 7)

    @JvmStatic
    fun buildCategoryId(namespace: String, id: String, categoryName: String?, providerCategoryId: String?): String =
        buildCategoryKey(namespace, id, categoryName, providerCategoryId, ZapMenuKind.NORMAL_MENU)

    fun buildCategoryKey(namespace: String, id: String, categoryName: String?, providerCategoryId: String?, menuKind: ZapMenuKind): String {
        // A null category name or provider id becomes an empty part, so null and empty values
        // produce the same key.
        val input = ArrayUtils.join(arrayOf(namespace, categoryName.orEmpty(), id, providerCategoryId.orEmpty()), ChannelPredicate(23), 30)
        return "category:" + StringUtils.limit(24, sha256Hex(input))
    }

    @JvmStatic
    fun <T> buildChannelKeys(channels: List<T>, source: ChannelKeySource, prefix: String, playListType: ZapMenuKind): List<LiveTvChannelRowKey<T>> {
        val keyOf = SwitchLambda(2, source)
        val seen = HashMap<String, Int>()
        return channels.map { channel ->
            val base = keyOf(channel) as String
            // Counts earlier channels with the same base key, so bases a, b, a get ordinals 0, 0,
            // 1 and the keys depend on list order.
            val duplicateIndex = seen.getOrDefault(base, 0)
            seen[base] = duplicateIndex + 1
            LiveTvChannelRowKey(
                channel = channel,
                key = RepositoryHelpers.appendAllParts(base, duplicateIndex, ":"),
                pinnedKey = "live:${prefix.trim().lowercase(Locale.US).ifBlank { "default" }}:$base:$duplicateIndex",
                duplicateOrdinal = duplicateIndex
            )
        }
    }

    @Synchronized
    fun sha256Hex(value: String): String {
        digestCache[value]?.let { return it }
        val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(64)
        bytes.forEach { byte ->
            val i = byte.toInt() and 0xff
            sb.append("0123456789abcdef"[i ushr 4])
            sb.append("0123456789abcdef"[i and 0x0f])
        }
        // Each byte yields two hex digits, high nibble first, so the 32-byte digest becomes 64
        // characters; inputs longer than 512 characters are not memoized.
        return sb.toString().also { if (value.length <= 512) digestCache[value] = it }
    }
}
