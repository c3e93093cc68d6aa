/*
 * Maps one argument to one value, with kind choosing among small transforms and predicates over
 * streams, sync items, image candidates, map entries, Trakt episodes and release dates. Any kind
 * outside 0 to 20 parses a TmdbReleaseDate.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbReleaseDate
import com.zenvaria.tv.data.api.TmdbReleaseDatesCountry
import com.zenvaria.tv.data.api.TraktWatchedEpisode
import com.zenvaria.tv.data.model.Stream
import java.util.Locale

// Shared single-argument lambda bodies, selected by kind.
class ValueMapper(
    val kind: kotlin.Int
) : Function1<Any?, Any?> {
    /**
     * The argument is cast according to kind, so passing the wrong type for a kind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                wf.o_2.H((p1 as Stream).tags)
            }
            1 -> {
                val (key, value) = p1 as Map.Entry<String, String>
                // Only the key is lowercased, so "Lang" and "EN" give "lang=EN".
                key.lowercase(Locale.US) + "=" + value
            }
            2 -> {
                p1 as String? ?: ""
            }
            3 -> {
                // Masking with 255 maps a signed byte into 0..255, so -1 prints as "ff" instead of
                // a negative number.
                String.format(Locale.US, "%02x", (p1 as Byte).toInt() and 255)
            }
            4 -> {
                val item = p1 as SyncItem
                item.copy(itemId = item.itemId.trim())
            }
            5 -> {
                val item = p1 as SyncItem
                item.itemId.isNotBlank() && item.itemId.length <= 512
            }
            6 -> {
                val item = p1 as SyncItem
                KeyBuilder.buildKey(item.type, item.itemId)
            }
            7 -> {
                val candidate = p1 as ImageCandidate
                // Language-neutral images have no, "xx" or "null" language codes.
                candidate.filePath.isNotBlank() && (candidate.isoLang?.trim() ?: "").let {
                    it.isEmpty() || it.equals("xx", true) || it.equals("null", true)
                }
            }
            8 -> {
                (p1 as ImageCandidate).width >= 500
            }
            9 -> {
                val candidate = p1 as ImageCandidate
                // Float division cannot throw; a zero width gives Infinity or NaN, which the size
                // checks override. A 500-wide, 750-high image gives 1.5 and passes, while 500 by
                // 500 gives 1.0 and fails.
                val aspect = candidate.height.toFloat() / candidate.width
                candidate.width <= 0 || candidate.height <= 0 || aspect in 1.35f..1.65f
            }
            10 -> {
                (p1 as Pair<*, *>).second
            }
            11 -> {
                val (key, value) = p1 as Map.Entry<String, Long>
                // This key,value form is the pair format that SaveKeyTimestamps joins with "|".
                key + "," + value
            }
            12 -> {
                (p1 as TraktWatchedEpisode).lastWatchedAt ?: ""
            }
            13 -> {
                (p1 as TraktWatchedEpisode).plays
            }
            14 -> {
                Unit
            }
            15 -> {
                "?"
            }
            16 -> {
                "?"
            }
            17 -> {
                a0.z_2.D(p1 as String, "it", p1)
            }
            18 -> {
                (p1 as String).lowercase(Locale.US)
            }
            19 -> {
                (p1 as Int) > 0
            }
            20 -> {
                wf.o_2.H((p1 as TmdbReleaseDatesCountry).releaseDates)
            }
            else -> {
                ProviderRegions.parseReleaseDate((p1 as TmdbReleaseDate).releaseDate)
            }
        }
    }
}
