/*
 * Takes one source through two phases and reads getStatus after each. The first phase is a probe,
 * an attempt and a failed start. The second is a failed playback and then another probe. The test
 * finally checks the JSON file the store writes under the app's files directory. initialize runs
 * first, with the Robolectric application context.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.model.Stream2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What playing a source showed (tracks, failed starts, stalls) is remembered per source and written to its file. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSourceMemoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * PlaybackSourceMemory is an object rather than a class instance, so every call in the test
     * goes to one shared store.
     */
    private val memory = PlaybackSourceMemory

    @Test
    fun aSourcesProbeFailuresAndHealthAreRememberedAndSaved() {
        memory.initialize(context)
        val source = Stream2(name = "Fonte A", title = "Matrix 1999", url = "https://cdn.test/a.mp4", addonName = "WebAddon")
        assertNull(memory.getStatus(source))
        // The expected language set is {pt-br, en}, so "PT-BR" and " pt-br " are trimmed and
        // lower-cased into one entry.
        memory.recordProbe(source, listOf("PT-BR", " pt-br ", "en"), 1080, false, false)
        memory.recordAttempt(source, true)
        memory.markStartFailed(source)
        var facts = memory.getStatus(source)!!
        // After one attempt and one failed start, the height 1080 is kept and the start counts as
        // failed recently, with one failure. The source also counts as unstable and not stable.
        assertEquals(listOf(setOf("pt-br", "en"), 1080, true, 1, true, false),
            listOf(facts.languages, facts.height, facts.isStartFailedRecently, facts.startFailures, facts.isUnstableRecently, facts.isStableRecently))
        memory.markPlaybackFailed(source) // played on: stable, no longer stalled
        memory.recordProbe(source, listOf("es"), 50, false, true) // a playable probe clears the failed starts; 50 is no height
        facts = memory.getStatus(source)!!
        // Languages are replaced rather than merged, so only es remains, while the height stays at
        // the 1080 from the first probe.
        assertEquals(listOf(setOf("es"), 1080, false, 0, false, true),
            listOf(facts.languages, facts.height, facts.isStartFailedRecently, facts.startFailures, facts.isUnstableRecently, facts.isStableRecently))
        // A copy that differs only in name is a different source and has no status of its own.
        assertNull(memory.getStatus(source.copy(name = "Fonte B")))
        // Only the new language and the kept height are looked for in the saved text, not the
        // file's full layout.
        val saved = File(context.filesDir, "playback_source_memory_v2.json").readText()
        assertTrue(saved.contains("\"es\"") && saved.contains("1080"))
    }
}
