/*
 * Pairs observed source capabilities with an until value; toString prints both as Entry.
 */
package app.livetv

data class CacheEntry(val value: LiveTvObservedSourceCapabilities, val until: Long) {
    override fun toString(): String = "Entry(value=$value, until=$until)"
}
