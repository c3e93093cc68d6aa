/*
 * Holds stateless predicates over catalogs and settings strings. They recognise top-10 and
 * just-added catalogs by id and text, match a Brazilian Portuguese language tag, and read a
 * day-stamped flag.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem2
import java.time.LocalDate
import java.util.Locale

object CatalogRules {

    const val ROW_CACHE_MARK = "lancados-no-brasil-r1"
    const val RECENT_MOVIES_ID = "just_added"

    /**
     * True for top-10 catalogs and for the just-added catalog.
     */
    @JvmStatic
    fun isRecentCatalog(catalog: MediaItem2): Boolean =
        isTop10Catalog(catalog) || catalog.id == RECENT_MOVIES_ID

    @JvmStatic
    fun isPortugueseBrazil(language: String?): Boolean {
        // Underscores become hyphens and surrounding spaces are dropped, so " pt_br" matches. A
        // null language stays null, compares unequal and yields false.
        val tag: String? = language?.trim()?.replace('_', '-')
        return tag.equals("pt-BR", ignoreCase = true)
    }

    /**
     * Reads a value of the form "epochDay:flag"; the flag counts only when the day is [today].
     */
    @JvmStatic
    fun parseDailyFlag(value: String?, today: LocalDate): Boolean? {
        if (value == null) return null
        val parts = value.split(':')
        if (parts.size != 2) return null
        val day: Long? = parts[0].toLongOrNull()
        // A flag stamped with any other epoch day, such as yesterday's, reads as null, the same as
        // malformed input.
        if (day == null || day != today.toEpochDay()) return null
        return when (parts[1]) {
            "1" -> true
            "0" -> false
            else -> null
        }
    }

    @JvmStatic
    fun isTop10Catalog(catalog: MediaItem2): Boolean {
        // A missing subtitle or description joins as empty text. Lowercasing lets a title like
        // "Top 10 Filmes" match.
        val haystack: String = listOf(
            catalog.id,
            catalog.title,
            catalog.subtitle ?: "",
            catalog.description ?: ""
        ).joinToString(" ").lowercase(Locale.US)
        return haystack.contains("top10_movies") ||
            haystack.contains("top 10 filmes") ||
            haystack.contains("top-10-movies") ||
            haystack.contains("popular-movies-on-imdb")
    }
}
