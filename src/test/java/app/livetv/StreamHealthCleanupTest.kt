/*
 * Seeds the health preferences with an entry stamped eight days ago and one that is not JSON, then
 * records one playback summary through StreamHealthStore. It polls the file for up to 5 s until
 * both seeded keys are gone. Then it reads the recorded entry back by playlist, channel and
 * variant key.
 */
package app.livetv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.AdultContentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A session's health is recorded and read back; the first read also starts the store's cleanup on
 * its executor, which drops what an earlier run left a week ago (and what no longer parses).
 */
@RunWith(RobolectricTestRunner::class)
class StreamHealthCleanupTest {
    @Test
    fun recordsHealthAndDropsWeekOldEntries() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("live_tv_health_v1", Context.MODE_PRIVATE)
        // 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms back, which is more than a week.
        val eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000
        // commit writes at once, so both keys exist before the store is created.
        prefs.edit()
            .putString("health_old", """{"playlistId":"p1","channelId":"c0","updatedAtMs":$eightDaysAgo}""")
            .putString("health_broken", "not json")
            .commit()

        val channel = Channel(id = "p1:101", name = "Canal 101", streamUrl = "http://127.0.0.1/101.ts", group = "Notícias")
        // The same key records and reads back the entry.
        val variantKey = AdultContentFilter.stableKey(channel)
        val store = StreamHealthStore(context)
        store.recordPlaybackSummary(summary(channel.id, variantKey))

        // Cleanup runs on the store's executor, not on the test thread, hence this capped wait.
        val deadline = System.currentTimeMillis() + 5_000
        while ((prefs.contains("health_old") || prefs.contains("health_broken")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertFalse(prefs.contains("health_old"))
        assertFalse(prefs.contains("health_broken"))

        val record = store.loadEntry("p1", channel.id, variantKey)
        assertNotNull(record)
        // 1920 is the summary's selectedWidth.
        assertEquals(1920, record!!.lastGoodWidth)
        // The summary's stableSourceConfirmed = true comes back as stableConfirmed.
        assertTrue(record.stableConfirmed)
        assertTrue(record.hasStableLastGood())
    }

    /**
     * Only the ids and the variant key vary: one clean 1920×1080 session with no errors.
     */
    private fun summary(channelId: String, variantKey: String) = LiveTvTelemetrySummary(
        channelId = channelId, providerId = "p1",
        selectedWidth = 1920, selectedHeight = 1080, selectedBitrate = 4_000_000, selectedFrameRate = 25f,
        rebufferCount = 0, maxBufferingMs = 0L, droppedFrames = 0,
        recoveryAttempts = 0, recoverySuccesses = 0, recoveryFailures = 0, lastErrorCode = null,
        healthNeutral = false, variantGroupKey = variantKey, declaredQuality = "FHD", suspectedCodec = "h264",
        networkClass = "wifi", terminalStartupFailure = false, policyName = "default", policyRevision = "1",
        memoryTier = "normal", streamProtocol = "ts", streamHostHash = "", bufferPolicyLabel = "default",
        initialTargetOffsetMs = 0L, currentTargetOffsetMs = 0L, targetOffsetChangeReason = null,
        estimatedBandwidth = null, qualityChangeReason = null, classifiedError = null, recoveryAction = null,
        bytesAdvancingAtWatchdog = null, timeToFirstFrameMs = 900L, totalBufferingMs = 0L,
        failoverElapsedMs = null, stableSourceConfirmed = true,
    )
}
