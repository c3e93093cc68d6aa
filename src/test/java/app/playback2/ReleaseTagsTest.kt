package app.playback2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The release badges (ReleaseTags.java, issue 61): each badge takes QualityBadge's defaults where the
 * table leaves them out: its label as its one line, no icon, no alert; Dolby Vision's two lines, the
 * channel badges' speaker and CAM's camera and alert are the table's own.
 */
class ReleaseTagsTest {
    @Test
    fun badgesTakeTheDefaultsTheTableLeavesOut() {
        assertEquals(QualityBadge(CacheEntry5.RESOLUTION, "4K"), ReleaseTags.resolution4k)
        assertEquals(listOf("HDR10+"), ReleaseTags.hdr10Plus.lines)
        assertEquals(listOf("DOLBY", "VISION"), ReleaseTags.dolbyVision.lines)
        assertNull(ReleaseTags.dolbyVision.icon)
        assertEquals(AudioLayout.SPEAKER, ReleaseTags.channels51.icon)
        assertFalse(ReleaseTags.channels51.alert)
        assertEquals(AudioLayout.CAMERA, ReleaseTags.cam.icon)
        assertTrue(ReleaseTags.cam.alert)
        assertFalse(ReleaseTags.remux.alert)
    }
}
