/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and returns the first 16 lowercase hex
 * characters, which are the first 8 bytes.
 */
package app.livetv

import java.security.MessageDigest

internal object Sha256Util {
    val hashLazy =
        kotlin
            .lazy(
            ValueProvider(
                1
            )
        )

    fun sha256Hex(input: String): String {
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray(Charsets.UTF_8))
        return (hash.joinToString("") {
                byte ->
                    "%02x".format(byte)
            }).take(16)
    }
}
