/*
 * Pairs a numeric playlist id with the URL of its list.
 */
package app.epg

class PlaylistSource(
    val playlistId: Long,
    val listUrl: String,
)
