/*
 * Helpers that compare MediaItem identity and text fields, and that normalise strings used as
 * locales and IPTV ids.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

internal val UNSAFE_CHARS = Regex("[^A-Za-z0-9_.-]")

internal fun sanitizeLocale(locale: String?): String {
    // Null or blank input falls back to en-US. Any other character besides letters, digits,
    // underscore, dot and hyphen becomes an underscore, so "pt BR" gives "pt_BR".
    val normalized = locale?.trim().orEmpty().ifBlank { "en-US" }
    return UNSAFE_CHARS.replace(normalized, "_")
}

internal fun String?.isTextLonger(reference: String): Boolean {
    val candidate = this?.trim().orEmpty()
    if (candidate.isBlank()) return false

    val candidateLength = candidate.length
    val referenceLength = reference.trim().length

    // True when this text is longer, or when the reference ends with ... and this text does not.
    return candidateLength > referenceLength ||
        (!candidate.endsWith("...") && reference.trim().endsWith("..."))
}

internal fun MediaItem?.isSameItem(other: MediaItem?): Boolean {
    return this != null && other != null && id == other.id && season == other.season
}

internal fun MediaItem?.isSameItemAt(
    item: MediaItem,
    currentIndex: Int,
    newIndex: Int
): Boolean {
    return isSameItem(item) && currentIndex == newIndex
}

internal fun com.zenvaria.tv.data.model.MediaItem?.getIptvId(): String? {
    // Only a sourceId starting with iptv: that is non-blank after the prefix yields an id.
    val sourceId = this?.sourceId ?: return null
    if (sourceId.startsWith("iptv:")) {
        return sourceId.removePrefix("iptv:").takeIf { it.isNotBlank() }
    }
    return null
}

internal fun isShortOverview(overview: String): Boolean {
    val metadata = overview.trim()
    return metadata.isBlank() ||
        metadata.endsWith("...") ||
        metadata.length < 140
}
