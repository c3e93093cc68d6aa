/*
 * Feeds one value at a time through ModeCollector.emit and compares what reaches the downstream
 * collector. Mode 15 turns preferences into the stored device mode, with "auto" when none is
 * stored; mode 0 forwards true and drops false.
 */
package app.ui.auth

import androidx.datastore.preferences.core.mutablePreferencesOf
import app.core.DeviceModeUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings flows ModeCollector maps (LoadCacheSizeCoroutine reads mode 15). */
@RunWith(RobolectricTestRunner::class)
class ModeCollectorTest {
    /**
     * runBlocking lets the suspending emit run in a plain test; an empty result means
     * ModeCollector forwarded nothing.
     */
    private fun emitted(mode: Int, value: Any?): List<Any?> = runBlocking {
        val out = mutableListOf<Any?>()
        ModeCollector(FlowCollector { out += it }, mode).emit(value)
        out
    }

    @Test
    fun storedDeviceModeIsReadAndMissingMeansAuto() {
        assertEquals(listOf("auto"), emitted(15, mutablePreferencesOf()))
        val stored = mutablePreferencesOf(DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE to "tv")
        assertEquals(listOf("tv"), emitted(15, stored))
    }

    @Test
    fun onlyTrueFlagsPass() {
        assertEquals(emptyList<Any?>(), emitted(0, false))
        assertEquals(listOf<Any?>(true), emitted(0, true))
    }
}
