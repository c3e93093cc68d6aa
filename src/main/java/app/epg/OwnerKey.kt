/*
 * Identifies the owner of a cached playlist by client id and profile id; two keys are equal only
 * when both fields match, and hashCode combines both consistently with that.
 */
package app.epg

class OwnerKey(val clientId: Long, val profileId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnerKey) return false
        var ids = clientId == other.clientId
        if (profileId != other.profileId) {
            return false
        }
        return ids
    }

    override fun hashCode(): Int {
        return profileId.hashCode() + (clientId.hashCode() * 31)
    }

    override fun toString(): String {
        return "Owner(clientId=" + clientId + ", profileId=" + profileId + ")"
    }
}
