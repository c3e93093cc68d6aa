/*
 * Exercises the PlaybackSourceMemory singleton. recordProbe, play durations, video-family marks,
 * quick failures and successes feed it, and getStatus reports what it has learned. It can report
 * facts about a source that was never probed itself, taken from its provider group or quality
 * label. The object and its file persist across tests, so initialize binds it before each test and
 * the reflective unbind clears its file and loading flag after. A random tag in names, addons and
 * keys keeps each run's entries apart.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.model.SourceAudioContext
import com.zenvaria.tv.data.model.Stream2
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PlaybackSourceMemory's rules beyond one source's own tracks: what a provider group and a
 * quality label teach about unprobed sources, video-family rejections and duration mismatches.
 * The memory is one object, so every test names its own addon/provider.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackSourceMemoryRulesTest {
    private val memory = PlaybackSourceMemory
    /**
     * Eight random characters added to names and keys, so entries left by other runs never match.
     */
    private val tag = UUID.randomUUID().toString().take(8)

    @Before
    fun start() = memory.initialize(ApplicationProvider.getApplicationContext<Context>())

    /** Unbinds the memory from this test's files dir, so that a later test's initialize binds it to its own. */
    @After
    fun unbind() {
        // Sets the private static file to null and the loading flag to false.
        PlaybackSourceMemory::class.java.getDeclaredField("file").apply { isAccessible = true }.set(null, null)
        (PlaybackSourceMemory::class.java.getDeclaredField("loading").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    private fun web(name: String, addon: String = "Web$tag", quality: String = "") =
        Stream2(name = name, title = "Filme $tag", url = "https://cdn.test/$name.mp4", addonName = addon, quality = quality)

    /**
     * Listed sources share origin key and category, which form their provider group; each n has
     * its own URL.
     */
    private fun listed(n: Int, category: String = "Ação") = Stream2(
        name = "Canal $n", title = "Filme $n", url = "http://iptv.test/movie/$tag/$n.mp4", addonName = "Lista",
        audioContext = SourceAudioContext(origin = "list", originKey = "svc$tag", category = category),
    )

    @Test
    fun aProviderGroupsDominantLanguageAndMedianHeightHintAtItsUnprobedSources() {
        // Group Ação: pt-br in 3 of 4 samples is 75%, and the heights 720, 1080, 1080 and 2160
        // give a median of 1080.
        listOf("pt-br" to 720, "pt-br" to 1080, "pt-br" to 1080, "en" to 2160).forEachIndexed { i, (language, height) ->
            memory.recordProbe(listed(i), listOf(language), height, true, false)
        }
        // Ação and a padded, unaccented acao map to the same group.
        val hint = memory.getStatus(listed(9, category = "  acao "))!! // same group: category normalized
        assertEquals(listOf(true, setOf("pt-br"), 1080), listOf(hint.isGroupHint, hint.languages, hint.height))
        // No samples exist yet for Drama.
        assertNull(memory.getStatus(listed(9, category = "Drama")))
        // 2 of 3 samples are below the 75% share: a height but no language
        memory.recordProbe(listed(20, "Drama"), listOf("pt"), 480, true, false)
        memory.recordProbe(listed(21, "Drama"), listOf("pt"), 480, true, false)
        // pt in 2 of 3 is about 67%, under 75%, so no language; the median of 480, 480 and 576 is
        // 480.
        memory.recordProbe(listed(22, "Drama"), listOf("en"), 576, true, false)
        val weak = memory.getStatus(listed(29, "Drama"))!!
        assertEquals(listOf(emptySet<String>(), 480), listOf(weak.languages, weak.height))
    }

    @Test
    fun aQualityLabelsMeasuredHeightsEstimateAnUnprobedSourceOnlyWhenMostFallShort() {
        // The addon's 1080p label measured 720, 480 and 720, all short of 1080; the median
        // estimate is 720.
        listOf(720, 480, 720).forEachIndexed { i, h -> memory.recordProbe(web("a$i", quality = "1080p"), emptyList(), h, false, false) }
        assertEquals(720, memory.getStatus(web("a9", quality = "1080p"))!!.labelHeight)
        // Estimates are kept per label and addon.
        assertNull(memory.getStatus(web("a9", quality = "720p"))) // another label of the same addon
        // Only 720 of 720, 1080 and 1080 falls short, one of three, so no estimate is made.
        listOf(720, 1080, 1080).forEachIndexed { i, h -> memory.recordProbe(web("b$i", "Other$tag", "1080p"), emptyList(), h, false, false) }
        assertNull(memory.getStatus(web("b9", "Other$tag", "1080p")))
    }

    @Test
    fun aRejectedVideoFamilyIsBlockedOnceTwoSourcesShowItAndCanBeLifted() {
        val family = "hevc-$tag"
        // One mark flags c1 itself, but does not block the family.
        memory.markWrongVideoFamily(web("c1"), family)
        assertTrue(memory.isWrongVideoFamily(web("c1")))
        assertFalse(memory.isWrongVideoFamily(web("c2")))
        assertFalse(family in memory.getBlockedFamilies())
        memory.markWrongVideoFamily(web("c1"), family) // the same source again does not count twice
        assertFalse(family in memory.getBlockedFamilies())
        // The padded family name is trimmed; a second distinct source blocks the family.
        memory.markWrongVideoFamily(web("c2"), " $family ")
        assertTrue(family in memory.getBlockedFamilies())
        memory.unrejectFamily(family)
        assertFalse(family in memory.getBlockedFamilies())
        // Lifting the family block keeps c1's own incompatibility flag.
        assertTrue(memory.getStatus(web("c1"))!!.isVideoIncompatible)
        memory.clearVideoIncompatible(web("c1"))
        // Clearing that flag leaves c1 no longer marked.
        assertFalse(memory.isWrongVideoFamily(web("c1")))
    }

    @Test
    fun aDurationMismatchIsReportedUntilASuccessOrAQuickFailureOfAShortPlayClearsIt() {
        memory.recordPlayDuration(web("d1"), 180_000L)
        memory.recordPlayDuration(web("d2"), 600_000L)
        val facts = memory.getStatus(web("d1"))!!
        // The mismatch is reported with the 180,000 ms play length.
        assertEquals(listOf(true, 180_000L), listOf(facts.isWrongDurationRecently, facts.mismatchDurationMs))
        // Counts as a quick failure after a short play, clearing d1's facts, so its status becomes
        // null.
        memory.recordQuickFailure(web("d1"))
        memory.recordQuickFailure(web("d2")) // a ten-minute play is no quick failure: kept
        assertNull(memory.getStatus(web("d1")))
        assertTrue(memory.getStatus(web("d2"))!!.isWrongDurationRecently)
        memory.recordSuccess(web("d2"))
        // A success clears d2's mismatch as well.
        assertNull(memory.getStatus(web("d2")))
    }
}
