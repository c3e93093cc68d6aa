/*
 * Runs PreferenceSnapshotBuilder.withPreferenceSectionRevisions on JSON payloads and inspects the
 * snapshot it returns. The snapshot loses some keys and gains version stamps, plus a
 * preferenceSectionRevisions object that maps section names to hex digests. The revisions helper
 * runs the builder on a fresh JSONObject and turns that object into a Kotlin map, so two runs can
 * be compared with plain equality.
 */
package com.zenvaria.tv.data.repository

import java.security.MessageDigest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account snapshot CloudSyncRepository pushes: retired keys dropped, one content hash per preference section. */
@RunWith(RobolectricTestRunner::class)
class PreferenceSnapshotBuilderTest {
    private fun revisions(json: String) =
        PreferenceSnapshotBuilder.withPreferenceSectionRevisions(JSONObject(json)).getJSONObject("preferenceSectionRevisions")
            .let { r -> r.keys().asSequence().associateWith(r::getString) }

    @Test
    fun retiredKeysAreDroppedAndEachSectionIsHashedWhateverTheKeyOrderAndStamps() {
        val payload = JSONObject("""{"profiles":[1],"traktLinked":true,"theme":"dark","profileSettingsById":{"p1":{"b":1,"a":2}},
            "traktTokens":{"x":1},"version":1,"updatedAt":5,"preferenceSectionRevisions":{"old":"x"}}""")
        val snapshot = PreferenceSnapshotBuilder.withPreferenceSectionRevisions(payload)
        assertFalse(snapshot.has("profiles") || snapshot.has("traktLinked"))
        assertTrue(payload.has("profiles")) // the caller's payload is left as it was
        // Both stamps are expected to be 2, whatever version the input carried (1 here).
        assertEquals(listOf(2, 2), listOf(snapshot.getInt("version"), snapshot.getInt("snapshotContract")))

        val first = revisions(payload.toString())
        // Lower-case hex SHA-256 of the text {}, which a section with no keys in the payload is
        // expected to hash to.
        val empty = MessageDigest.getInstance("SHA-256").digest("{}".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(listOf(empty, empty), listOf(first["account_overrides"], first["catalog_preferences"]))
        // This payload has the same sections with top-level and nested keys reordered and a
        // different updatedAt. It also lacks version and the old revisions. Equal maps here mean
        // hashing ignores key order and those stamps.
        val reordered = revisions("""{"updatedAt":99,"traktTokens":{"x":1},"theme":"dark","profileSettingsById":{"p1":{"a":2,"b":1}}}""")
        assertEquals(first, reordered)
        val changed = revisions("""{"theme":"light","profileSettingsById":{"p1":{"a":2,"b":1}},"traktTokens":{"x":1}}""")
        // Changing only theme must change exactly one hash, the global_preferences one, and leave
        // every other section's hash alone.
        assertEquals(setOf("global_preferences"), first.keys.filter { first[it] != changed[it] }.toSet())
    }
}
