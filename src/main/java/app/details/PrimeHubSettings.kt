/*
 * Wraps a stream with derived sort keys and orders streams by online status, then cached status,
 * then byte size, then lowercased name and source.
 */
package app.details

import com.zenvaria.tv.data.model.Stream2

class PrimeHubSettings(stream: Stream2) : Comparable<PrimeHubSettings> {
    // Size in bytes read from the stream's size text; 0 when the text is blank or does not parse
    val sizeBytes = stream.size.trim().takeUnless { it.isBlank() }?.let { StreamSelector.SIZE_PATTERN.b(it) }?.let { m -> (m.groupValues[1].replace(',', '.').toDoubleOrNull() ?: return@let null) * when (m.groupValues.getOrNull(2)?.uppercase(java.util.Locale.US)) { "GB", "GIB" -> 1024.0 * 1024.0 * 1024.0; "MB", "MIB" -> 1024.0 * 1024.0; "KB", "KIB" -> 1024.0; "TB" -> 1024.0 * 1024.0 * 1024.0 * 1024.0; else -> 1.0 } }?.toLong() ?: 0L
    /**
     * A stream without meta counts as online, since only an explicit offline flag makes this
     * false.
     */
    val isOnline = stream.meta?.isOffline != true
    /**
     * A stream without meta counts as not cached.
     */
    val isCached = stream.meta?.cached == true
    val name = stream.name.lowercase(java.util.Locale.ROOT)
    val source = stream.source.lowercase(java.util.Locale.ROOT)
    /**
     * Booleans compare false before true, so in ascending order offline and uncached streams come
     * first and smaller sizes precede larger ones.
     */
    override fun compareTo(other: PrimeHubSettings): Int = compareValuesBy(
        this, other, { it.isOnline }, { it.isCached }, { it.sizeBytes }, { it.name }, { it.source }
    )
}
