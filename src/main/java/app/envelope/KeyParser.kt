package app.envelope

import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.X509EncodedKeySpec

/**
 * Reads the server's envelope key with the device's crypto provider (not in the first commit;
 * written from Frames.agreeWithServer, which turns a null into the "key" failure).
 */
object KeyParser {

    /** The EC public key in the X.509 SubjectPublicKeyInfo [spki], or null when it is not one. */
    fun parsePublicKey(spki: ByteArray): PublicKey? =
        runCatching {
            KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(spki)) as? ECPublicKey
        }.getOrNull()
}
