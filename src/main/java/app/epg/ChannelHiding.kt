/*
 * Pairs a hidden and a shown string map; EMPTY has both empty.
 */
package app.epg

data class ChannelHiding(
    val hidden: Map<String, String>,
    val shown: Map<String, String>
) {
    companion object {
        val EMPTY = ChannelHiding(emptyMap(), emptyMap())
    }
}
