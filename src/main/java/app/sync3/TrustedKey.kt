/*
 * Pairs a key ID and public key with client, server and device IDs.
 */
package app.sync3

data class TrustedKey(
    val keyId: String,
    val publicKey: String,
    val clientId: Long,
    val serverId: Long,
    val deviceId: Long,
)
