package app.epg

/**
 * items is nullable, separate from an empty list.
 */
class PlaylistEntry2(
  val id: String,
  val name: String?,
  val description: String?,
  val playlistId: String,
  val items: List<String>?,
)
