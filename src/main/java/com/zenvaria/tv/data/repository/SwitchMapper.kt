/*
 * Provides untyped mapping and filter functions over TMDB translations, images, alternative
 * titles, query entries, strings, bytes and catalog configs. Each case casts its argument to the
 * type it expects, so pairing an id with the wrong input throws ClassCastException. Any id outside
 * 0 to 28 falls to the last case.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbAlternativeTitle
import com.zenvaria.tv.data.api.TmdbImage
import com.zenvaria.tv.data.api.TmdbTranslation
import com.zenvaria.tv.data.model.CatalogConfig
import java.nio.charset.StandardCharsets
import java.util.Locale

// One class for many small mapping lambdas; the id picks which one runs.
class SwitchMapper(val __switchId: Int) : Function1<Any?, Any?> {
  override fun invoke(`value`: Any?): Any? = when (__switchId) {
    0 -> TitleMappers.translationTitle(`value` as TmdbTranslation)
    1 -> {
        val translation = `value` as TmdbTranslation
        // Falls back from title to name, giving null when data is null.
        translation.data?.title ?: translation.data?.name
    }
    2 -> a0.z_2.D(`value` as String, "it", `value`)
    3 -> (`value` as String).lowercase(Locale.US)
    4 -> {
        val image = `value` as TmdbImage
        // Keeps only images with both dimensions positive.
        image.width > 0 && image.height > 0
    }
    5 -> (`value` as TmdbImage).width
    6 -> {
        val translation = `value` as TmdbTranslation
        // Matches Brazilian Portuguese regardless of case, so "PT" with "br" passes.
        translation.languageCode.equals("pt", ignoreCase = true) &&
            translation.countryCode.equals("BR", ignoreCase = true)
    }
    7 -> (`value` as TmdbTranslation).languageCode.equals("pt", ignoreCase = true)
    8 -> (`value` as TmdbTranslation).languageCode.equals("en", ignoreCase = true)
    9 -> TitleMappers.alternativeTitle(`value` as TmdbAlternativeTitle)
    10 -> (`value` as TmdbAlternativeTitle).title
    11 -> {
        // Renders a query entry as wireName, a colon, then the value; a wireName "page" with value
        // 2 gives "page:2".
        val entry = `value` as Map.Entry<*, *>
        "${(entry.key as QueryParam).wireName}:${entry.value}"
    }
    12 -> {
        val normalized = TextNormalizer.normalize(`value` as String, emptySet())
        tg.m_2.k0(ug.l_2.X0(normalized, charArrayOf(' '), 0), q9.b2_2(normalized, 2))
    }
    13 -> (`value` as String).length >= 4
    14 -> {
        val text = `value` as String
        // Accepts two- or three-character strings without spaces: "ab" passes, while "a b" and
        // "abcd" fail.
        text.length in 2 until 4 && ' ' !in text
    }
    15 -> (`value` as String).toByteArray(StandardCharsets.UTF_8)
    16 -> (`value` as ByteArray).isNotEmpty()
    // A plausible release year (1888..2099), else null.
    17 -> (`value` as MatchResult).value.toIntOrNull()?.takeIf { it in 1888 until 2100 }
    18 -> TextNormalizer.toKey(`value` as String)
    19 -> TextNormalizer.toVariant(`value` as String)
    20 -> {
        val byteValue = (`value` as Byte).toInt()
        "" + "0123456789abcdef"[(byteValue and 0xff) ushr 4] + "0123456789abcdef"[byteValue and 0xf]
    }
    21 -> String.format("%02x", (`value` as Byte).toInt() and 0xff)
    22 -> HashSupport.entryString(`value` as HashEntry)
    23 -> HashSupport.hashString(`value` as String)
    24 -> HashSupport.encodeString(`value` as String)
    // Java's Formatter adds 256 to a negative Byte for %x, so -1 also prints "ff" without a mask.
    25 -> String.format("%02x", `value` as Byte)
    // Keeps every catalog except the one whose id is "default".
    26 -> (`value` as CatalogConfig).id != "default"
    27 -> (`value` as CatalogConfig).name
    28 -> (`value` as CatalogConfig).id
    else -> (`value` as w9.z4_2).b == "live_edits_changed"
  }
}
