package app.settings

import android.graphics.Bitmap

/**
 * The defaults describe an inactive server with no URL, no QR code and no key yet.
 */
data class AiKeyServerState(
    val isActive: Boolean = false,
    val serverUrl: String? = null,
    val qrBitmap: Bitmap? = null,
    val keyReceived: Boolean = false
) {
    /**
     * A running server's state as ServerQrCodeAction sets it (named qrUrl there): active, with the
     * URL the QR code holds and its image, no key received yet.
     */
    constructor(qrUrl: String?, qrBitmap: Bitmap?) : this(true, qrUrl, qrBitmap, false)
}
