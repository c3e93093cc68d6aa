package app.settings

import android.graphics.Bitmap

/**
 * The defaults describe an inactive server with no URL, no QR code and no key yet.
 */
internal data class AiKeyServerState(
    val isActive: Boolean = false,
    val serverUrl: String? = null,
    val qrBitmap: Bitmap? = null,
    val keyReceived: Boolean = false
)
