/*
 * Builds a key from the address and headers that ignores header order and header-name case.
 */
package app.cast

data class Route(val upstream: String, val headers: Map<String, String>) {
    val key: String = upstream + "\u0000" + headers.entries.sortedWith(CaseInsensitiveComparator(0)).joinToString("\u0000") { "${it.key.lowercase()}: ${it.value}" }
}
