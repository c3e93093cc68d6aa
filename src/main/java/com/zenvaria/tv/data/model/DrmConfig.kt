package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * DRM of a live stream, as a playlist declares it (#KODIPROP inputstream.adaptive.license_type,
 * license_key, license_data). type is the normalized scheme ("widevine", "playready", "clearkey");
 * licenseKey is the license server URL or, for clearkey, the key pairs.
 */
data class DrmConfig(
    val type: String,
    val licenseKey: String? = null,
    val licenseData: String? = null
) : Serializable
