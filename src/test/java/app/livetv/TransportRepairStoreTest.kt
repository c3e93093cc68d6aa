/*
 * Tests TransportRepairStore, which keeps one string per stream in the shared preferences file
 * live_tv_transport_repairs_v1. Each string is a mode and a time separated by "|", and readEntries
 * turns it into a mode-to-time pair. setValue writes raw strings or removes them with null, while
 * putEntry adds a typed entry that may trigger pruning.
 */
package app.livetv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Live TV transport repairs remembered per stream: bounded to the newest entries, unreadable ones ignored. */
@RunWith(RobolectricTestRunner::class)
class TransportRepairStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = TransportRepairStore(context)

    @Test
    fun pastOneHundredSixtyEntriesTheOldestGoSoThatTheNewestRemain() {
        // The test writes 161 raw entries, h0 to h160 with times 1000 to 1160, then adds one more.
        // The store ends with 129 entries: h33 through h160 (128 of them) plus fresh. So h0 to
        // h32, the lowest times, are dropped.
        repeat(161) { store.setValue("h$it", "1|${1_000 + it}") }
        store.putEntry("fresh", 5_000L, 2)
        val entries = store.readEntries()
        assertEquals(129, entries.size)
        assertFalse("h32" in entries)
        assertEquals(1 to 1_033L, entries["h33"])
        assertEquals(2 to 5_000L, entries["fresh"])
    }

    @Test
    fun anOldEntryRefreshedPastOneHundredSixtyStays() {
        repeat(161) { store.setValue("h$it", "1|${1_000 + it}") }
        // Re-putting h0 with time 5000 makes it the newest entry, so pruning keeps it rather than
        // dropping it as the oldest.
        store.putEntry("h0", 5_000L, 2)
        assertEquals(2 to 5_000L, store.readEntries()["h0"])
    }

    @Test
    fun entriesWithAnUnknownModeOrNoTimeAreSkipped() {
        store.putEntry("ok", 10L, 1)
        // Mode 3, a non-numeric time, a value with no "|" and an int preference are all skipped,
        // while the mode 1 entry is read. Writing null afterwards removes that key.
        store.setValue("mode3", "3|10")
        store.setValue("noTime", "2|soon")
        store.setValue("bare", "2")
        context.getSharedPreferences("live_tv_transport_repairs_v1", Context.MODE_PRIVATE).edit().putInt("int", 1).commit()
        assertEquals(mapOf("ok" to (1 to 10L)), store.readEntries())
        store.setValue("ok", null)
        assertTrue(store.readEntries().isEmpty())
    }
}
