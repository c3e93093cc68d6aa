/*
 * Calls SyncPlanner.planMutation directly with a local edit for entity key "k" and a map of what
 * the server holds for it. It checks the ConflictResolution chosen for each domain: Discard when
 * the server already has the edit or is ahead, Reject when the server deleted the entity, and
 * otherwise Rebase, sometimes with merged data or a changed operation.
 */
package app.sync2

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncPlannerTest {
    /**
     * Builds the server side: one UserSyncDelta for the key with the given operation and,
     * optionally, data parsed as JSON.
     */
    private fun remote(key: String, op: String, data: String? = null) =
        hashMapOf(key to UserSyncDelta("d", op, key, 3, null, data?.let(::JSONObject)))

    private fun plan(domain: String, op: String, data: String?, remote: HashMap<String, UserSyncDelta>, complete: Boolean = false) =
        SyncPlanner.planMutation(domain, op, "k", data, remote, complete)

    @Test
    fun conflictedWatchEditsAreDroppedRejectedOrRebasedByWhatTheServerHolds() {
        assertEquals(ConflictResolution.Discard, plan("watchlist", "upsert", "{}", remote("k", "upsert", "{}")))
        assertEquals(ConflictResolution.Reject, plan("watchlist", "upsert", "{}", remote("k", "delete")))
        // With an empty server map and complete set to true, a local delete rebases with no
        // changes.
        assertEquals(Rebase(), plan("watchlist", "delete", null, hashMapOf(), complete = true))
        val seen = remote("k", "upsert", """{"playback_session_id":"S1","progress_sequence":5}""")
        // The session ids match despite their case (S1 and s1); local sequence 4 is behind the
        // server's 5, so the edit is dropped, while 6 is ahead and rebases.
        assertEquals(ConflictResolution.Discard, plan("progress", "upsert", """{"playback_session_id":"s1","progress_sequence":4}""", seen))
        assertEquals(Rebase(), plan("progress", "upsert", """{"playback_session_id":"s1","progress_sequence":6}""", seen))
    }

    @Test
    fun groupPreferencesKeepRemoteFlagsTheEditDidNotChange() {
        val hidden = remote("k", "upsert", """{"is_hidden":true,"is_favorite":true}""")
        // Only is_blocked is listed in _changed_marks, so the merge keeps the server's is_hidden
        // and is_favorite (both true) and adds the local is_blocked; the local is_favorite false
        // is ignored.
        val merged = plan("iptv_group_preferences", "upsert", """{"is_blocked":true,"is_favorite":false,"_changed_marks":["is_blocked"]}""", hidden) as Rebase
        val flags = JSONObject(merged.dataJson!!)
        assertEquals(listOf(true, true, true), listOf("is_favorite", "is_hidden", "is_blocked").map(flags::getBoolean))
        assertEquals("upsert", merged.operation)
        // An empty _changed_marks with the same is_hidden as the server is discarded; with no
        // _changed_marks and is_hidden false, the rebase turns the upsert into a delete.
        assertEquals(ConflictResolution.Discard, plan("iptv_group_preferences", "upsert", """{"is_hidden":true,"_changed_marks":[]}""", remote("k", "upsert", """{"is_hidden":true}""")))
        assertEquals("delete", (plan("iptv_group_preferences", "upsert", """{"is_hidden":false}""", remote("k", "upsert", """{"is_hidden":true}""")) as Rebase).operation)
    }

    @Test
    fun profileTouchesKeepRemoteFieldsAndLockAndViewChoicesCompareValues() {
        // A touch-only edit keeps the server's name "New" and its is_locked, not its own "Old".
        val touched = plan("profiles", "upsert", """{"_touch_only":true,"name":"Old"}""", remote("k", "upsert", """{"name":"New","is_locked":true}""")) as Rebase
        assertEquals("New", JSONObject(touched.dataJson!!).getString("name"))
        assertEquals(true, JSONObject(touched.dataJson!!).getBoolean("is_locked"))
        assertEquals(Rebase(), plan("profiles", "delete", null, remote("k", "upsert", "{}")))
        // View preference values are compared after trimming: " a " equals "a" and is discarded,
        // while "b" differs and rebases.
        assertEquals(ConflictResolution.Discard, plan("iptv_view_preferences", "upsert", """{"value":" a "}""", remote("k", "upsert", """{"value":"a"}""")))
        assertEquals(Rebase(), plan("iptv_view_preferences", "upsert", """{"value":"b"}""", remote("k", "upsert", """{"value":"a"}""")))
    }
}
