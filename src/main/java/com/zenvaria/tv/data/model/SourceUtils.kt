package com.zenvaria.tv.data.model

// Collection rows follow the shape of their first item; other rows use the given default.
fun isPosterRow(category: Category, isTvMode: Boolean): Boolean {
    // Only ids with this prefix look at their items.
    if (!category.id.startsWith("collection_row_")) return isTvMode
    // An empty collection row has no first item and yields false.
    return category.items.firstOrNull()?.posterShape == PosterShape.POSTER
}

// Returns the sanitized attribution, or null when every field ends up empty.
fun sanitizeAttribution(attribution: SourceAttribution): SourceAttribution? {
    // Names and labels keep up to 96 characters, language and delivery type up to 48.
    val sanitized = SourceAttribution(
        provider = sanitizeText(96, attribution.provider),
        indexer = sanitizeText(96, attribution.indexer),
        language = sanitizeText(48, attribution.language),
        deliveryType = sanitizeText(48, attribution.deliveryType),
        label = sanitizeText(96, attribution.label)
    )
    return sanitized.takeIf { listOf(
        sanitized.provider,
        sanitized.indexer,
        sanitized.language,
        sanitized.deliveryType,
        sanitized.label
    ).any { !it.isNullOrBlank() } }
}

// Collapses control characters and whitespace, trims and truncates; blank or "null" yields null.
fun sanitizeText(maxLength: Int, text: String?) =
    text?.replace(Regex("[\\p{Cntrl}]+"), " ")
        ?.replace(Regex("\\s+"), " ")
        ?.trim()
        ?.take(maxLength)
        ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
