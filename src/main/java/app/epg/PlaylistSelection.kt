/*
 * Plain holder of a ChannelIndex2 list, an enabled flag and a nullable label, assigned once in
 * init. It defines no value equality.
 */
package app.epg

class PlaylistSelection(
    list: ChannelIndex2,
    enabled: Boolean,
    label: String?,
) {
    val list: ChannelIndex2
    val enabled: Boolean
    val label: String?

    init {
        this.list = list
        this.enabled = enabled
        this.label = label
    }

}
