/*
 * Groups the URL, user agent, headers and DRM settings of one playback request.
 */
package app.livetv

import com.zenvaria.tv.data.model.DrmConfig

data class PlaybackRequestIdentity(
    val url: String,
    val userAgent: String,
    val headers: Map<String, String>,
    val drmConfig: DrmConfig?
) {
    /**
     * Keeps these values out of logs and string output.
     */
    override fun toString(): String = "PlaybackRequestIdentity(redacted)"
}
