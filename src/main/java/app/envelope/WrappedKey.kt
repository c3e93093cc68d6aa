/*
 * Pairs a key id and an epk string with an optional byte array.
 */
package app.envelope

class WrappedKey(
    val keyId: String,
    val epk: String,
    val data: ByteArray?,
)
