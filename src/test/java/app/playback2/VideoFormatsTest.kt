/*
 * Checks VideoFormats.codecCategory on Format objects built from a MIME type, a codecs string and
 * a size.
 */
package app.playback2

import androidx.media3.common.Format
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video codec category of a track: Dolby Vision (HDR profiles 8-10) first, then the MIME family, with a 4K suffix. */
@RunWith(RobolectricTestRunner::class)
class VideoFormatsTest {
    /**
     * Sizes default to 1920x1080, which gets no 4K suffix.
     */
    private fun format(mime: String?, codecs: String?, width: Int = 1920, height: Int = 1080) =
        Format.Builder().setSampleMimeType(mime).setCodecs(codecs).setWidth(width).setHeight(height).build()

    @Test
    fun categorisesByDolbyVisionProfileThenMimeAndSize() {
        // Profile 08 at 3840x2160 gives dv_hdr with no 4K suffix, while profile 05 only gives dv.
        assertEquals("dv_hdr", VideoFormats.codecCategory(format("video/hevc", "dvh1.08.06", 3840, 2160)))
        assertEquals("dv", VideoFormats.codecCategory(format("video/hevc", "dvhe.05.06")))
        assertEquals("dv", VideoFormats.codecCategory(format("video/dolby-vision", null)))
        assertEquals("hevc_4k", VideoFormats.codecCategory(format("video/hevc", "hvc1.2.4.L153", 3840, 2160)))
        assertEquals("avc", VideoFormats.codecCategory(format("video/avc", "avc1.64002a")))
        // A null MIME maps to other, and a 2000-pixel height alone earns the 4K suffix.
        assertEquals("other_4k", VideoFormats.codecCategory(format(null, null, 1080, 2000)))
    }
}
