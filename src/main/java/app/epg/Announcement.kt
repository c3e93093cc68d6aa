/*
 * Immutable value pairing a playlist id with an optional revision and a known flag. Equality
 * compares all three fields, and hashCode folds them with the multiply-by-31 scheme, where a null
 * revision counts as 0.
 */
package app.epg

class Announcement(
  val playlistId: String,
  val revision: String?,
  val known: Boolean,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is Announcement) {
      return false
    }
    if (playlistId != other.playlistId) {
      return false
    }
    if (revision != other.revision) {
      return false
    }
    return known == other.known
  }

  override fun hashCode(): Int {
    val result = playlistId.hashCode() * 31
    return (result + (revision?.hashCode() ?: 0)) * 31 + known.hashCode()
  }

  override fun toString(): String =
    "Announced(playlistId=$playlistId, revision=$revision, known=$known)"
}
