package app.envelope

/**
 * One agreed envelope key (not in the first commit; written from EnvelopeCrypto, which builds it
 * in agreeWithServer/agreeInApp and caches it as cachedKey): the server key's [keyId], this side's
 * ephemeral public key [epk] (URL-safe base64, sent in the X-PH-Key header) and the ECDH shared
 * [secret] that encrypts requests and decrypts responses.
 */
class FrameKey(
    val keyId: String,
    val epk: String,
    val secret: ByteArray,
)
