/*
 * Immutable holder of a signature and its digest, with optional label and owner.
 */
package app.home

class SignatureDigest(
    val label: String?,
    val owner: String?,
    val signature: String,
    val digest: String,
)
