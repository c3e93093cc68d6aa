/*
 * Checks a signature and a secret against the stored token and hash.
 */
package app.livetv

class TokenValidator (
            val timestamp: Long,
            val expiresAt: Long,
            val token: String,
            val expectedHash: String
        ) {

            var isVerified: Boolean = false
            
            companion object {
                @JvmField
                val TOKEN_PATTERN = Regex("[A-Za-z0-9._+-]{1,96}")
                @JvmField
                val MIME_PATTERN = Regex("[A-Za-z0-9._+-]+/[A-Za-z0-9._+-]+")
            }

            fun isValid(signature: String?, secret: String?): Boolean {
                // The secret's length is checked before hashing, so a null, empty or
                // over-16384-character secret returns false without calling sha256Hex.
                return signature == token && secret != null && secret.length in 1..16384
                        && CatchupCache.sha256Hex(secret) == expectedHash
            }

        }
