/*
 * Wraps a stored key as Marker2 and PeerReply; prints as Key.
 */
package app.sync3

data class Key2(val stored: PrimeHubStoredKey) : Marker2, PeerReply {
    override fun toString(): String = "Key(stored=$stored)"
}
