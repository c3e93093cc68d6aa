/*
 * Holds a folder id, its member and hidden-group strings, channel hiding and optional settings.
 */
package app.epg

class FolderState(
  val folderId: String,
  val members: List<String>,
  val hiddenGroups: Set<String>,
  val channels: ChannelHiding,
  val settings: PlaylistEntry?,
)
