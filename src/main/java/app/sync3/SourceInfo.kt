/*
 * Describes a playback source: a playlist ID plus optional account, channel, quality and format,
 * with a readable toString.
 */
package app.sync3

data class SourceInfo(
    val playlistId: Int,
    val account: String?,
    val channel: String?,
    val quality: String?,
    val format: String?
) {
    override fun toString(): String =
        "Source(playlistId=$playlistId, account=$account, channel=$channel, quality=$quality, format=$format)"
}
