/*
 * Immutable description of a playlist load: ids, name, signature, flags, device caps, hidden
 * resolutions and optional edits. It also holds a fixed preference. Equality, hashing and toString
 * all cover those nine properties, so two requests built from the same arguments are equal.
 */
package app.epg

class PlaylistRequest(
    val playlistId: String,
    val playlistName: String,
    val signature: String,
    val merge: Boolean,
    val caps: DeviceCaps,
    val refresh: Boolean,
    val hiddenResolutions: String,
    val edits: Rules?,
) {
    /**
     * Not a constructor parameter: init always sets AUTO, so every request has the same
     * preference. It still takes part in equals and hashCode.
     */
    val preference: Preference

    init {
        this.preference = Preference.AUTO
    }

    // Revision of the edits, or empty when there are none
    fun editName(): String {
        // A non-null edits object whose isEmpty() is true yields the empty string too, the same as
        // null.
        return edits?.takeUnless { it.isEmpty() }?.revision ?: ""
    }

    override fun equals(other: Any?): Boolean {

        return this === other || other is PlaylistRequest && playlistId == other.playlistId &&
                playlistName == other.playlistName && signature == other.signature &&
                merge == other.merge && preference == other.preference && caps == other.caps &&
                refresh == other.refresh && hiddenResolutions == other.hiddenResolutions &&
                edits == other.edits
    }

    override fun hashCode(): Int {
        // Booleans hash as 1231 or 1237, as java.lang.Boolean does, and null edits adds 0, which
        // keeps hashing consistent with equals.
        return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * playlistId.hashCode() + playlistName.hashCode()) + signature.hashCode()) + (if (merge) 1231 else 1237)) + preference.hashCode()) + caps.hashCode()) + (if (refresh) 1231 else 1237)) + hiddenResolutions.hashCode()) + (edits?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Request(" +
                "playlistId=" + playlistId + ", " +
                "playlistName=" + playlistName + ", " +
                "signature=" + signature + ", " +
                "merge=" + merge + ", " +
                "preference=" + preference + ", " +
                "caps=" + caps + ", " +
                "refresh=" + refresh + ", " +
                "hiddenResolutions=" + hiddenResolutions + ", " +
                "edits=" + edits + ")"
    }
}
