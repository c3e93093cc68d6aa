package app.envelope

/**
 * What one sealed request keeps to open its reply (not in the first commit; written from
 * Frames.decryptResponse and its known-answer test): the agreed [key] and the request's 16-byte
 * [contentNonce], which the response cipher takes before the response nonce.
 */
class RequestContext(
    val key: FrameKey,
    val contentNonce: ByteArray,
)
