package com.zenvaria.tv.data.repository

/**
 * IMDb rating in its stored numeric shape: `"6"`, `"6.1"`, `"7.45"` — a 1–2 digit
 * major part with up to two decimals.
 */
val storedRatingShape: Regex = Regex("\\d{1,2}(\\.\\d{1,2})?")

/**
 * Returns the `imdbRating` value found in [head], or null when the field is absent,
 * blank, "N/A" or the literal string "null".
 */
fun extractImdbRating(head: String): String? {
    // No match at all returns null before any value is read.
    val m = cinemetaRatingField.find(head) ?: return null
    // Group 1 holds a quoted value and group 2 a bare one. An empty quoted value leaves both
    // empty, so it ends up blank.
    val raw = m.groupValues[1].ifEmpty { m.groupValues[2] }.trim()
    // The "N/A" and "null" checks ignore case.
    if (raw.isBlank() || raw.equals("N/A", ignoreCase = true) ||
        raw.equals("null", ignoreCase = true)
    ) return null
    return raw
}

// Matches the `imdbRating` field as either a quoted or a bare value.
private val cinemetaRatingField: Regex = Regex("\"imdbRating\"\\s*:\\s*(?:\"([^\"]*)\"|([^\",}\\s]+)\\s*[,}])")
