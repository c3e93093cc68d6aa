/*
 * Pairs a key id with a Base64 SPKI string and holds shared parsing and numeric constants.
 */
package app.envelope

import java.math.BigInteger

data class EnvelopeKey(
    val id: String,
    val spkiBase64: String,
) {
    companion object {
        /** Lowercase-hex 16-char key id, ":", then the Base64 SPKI. */
        @JvmField
        val KEY_PATTERN = Regex("^([0-9a-f]{16}):([A-Za-z0-9+/]{120,124}={0,2})$")

        @JvmField
        val CURVE_ORDER =
            BigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16)
    }
}
