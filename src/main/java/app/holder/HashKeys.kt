package app.holder

import java.security.MessageDigest

/**
 * The SHA-256 key of the merged holder's companion (`MultiTypeHolder.hashKey`), standing on its own
 * while that holder is out of the build: the live TV health store keys its entries with it.
 */
object HashKeys {

    @JvmStatic
    fun hashKey(s: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = s.toByteArray(Charsets.UTF_8)
        // %02x gives two lowercase hex digits per byte, and negative bytes format as their
        // unsigned value. A SHA-256 digest of 32 bytes becomes a 64-character key.
        return digest.digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
