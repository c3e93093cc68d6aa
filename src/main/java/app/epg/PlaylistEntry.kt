/*
 * Immutable playlist entry with two volatile cache slots. copyWith makes a new entry that keeps
 * every field except rank, sortOrder and members.
 */
package app.epg

class PlaylistEntry(
    val id: String,
    val type: String,
    val title: String,
    val subtitle: String?,
    val playlistId: String,
    val position: Int,
    val members: IntArray,
    val favorite: Boolean,
    val rank: Int,
    val locked: Boolean = false,
    val enabled: Boolean = false,
    val sortOrder: Int = 0
) {
    /**
     * These slots are not carried over by copyWith, so a copy starts with both set to null.
     */
    @Volatile internal var cachedOrder: IntArray? = null
    @Volatile internal var cachedSeq: IntArray? = null

    /**
     * The members array is passed in by reference and stored as given.
     */
    fun copyWith(rank: Int, sortOrder: Int, members: IntArray): PlaylistEntry =
        PlaylistEntry(
            id = id,
            type = type,
            title = title,
            subtitle = subtitle,
            playlistId = playlistId,
            position = position,
            members = members,
            favorite = favorite,
            rank = rank,
            locked = locked,
            enabled = enabled,
            sortOrder = sortOrder
        )
}
