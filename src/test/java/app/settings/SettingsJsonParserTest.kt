/*
 * Checks how parseSettings reads an account settings payload: which object becomes the account
 * JSON, how visibility flags become a boolean map, and which policy items survive into editable
 * paths, labels and options. The second test covers the precedence between "account" and
 * "primeHubAccount", trailing text after the object, text that is not JSON, and payloads with
 * nothing usable in them.
 */
package app.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsJsonParserTest {
    @Test
    fun syncedPayloadGivesAccountVisibilityAndEditablePolicy() {
        // Each item tests one rule. "a" is editable and visible, and it carries one blank option
        // label. "b" is editable but has no "visible" flag. "c" has a blank path. "d" is not an
        // object. The "other" field is unrelated nesting that has to be skipped.
        val state = parseSettings("""{"version":3,"other":{"deep":[1,{"x":null}]},
            "primeHubAccount":{"name":"Ana"},"primeHubVisibility":{"kids":false,"sports":"yes"},
            "primeHubSettingsPolicy":{"revision":2,"items":{
              "a":{"path":"player.quality","label":"Qualidade","editable":true,"visible":true,"options":{"hd":"HD","sd":" "}},
              "b":{"path":"player.audio","label":"Áudio","editable":true,"options":{"x":""}},
              "c":{"path":" ","label":"x","editable":true,"visible":true},
              "d":"not an item"}}}""")
        assertEquals("Ana", state.json.getString("name"))
        // The string "yes" has to come out as true.
        assertEquals(mapOf("kids" to false, "sports" to true), state.headers)
        val policy = state.config
        assertTrue(policy.active)
        // Only "a" qualifies: "b" lacks "visible" and "c" has a blank path.
        assertEquals(setOf("player.quality"), policy.editablePaths)
        assertEquals(mapOf("player.quality" to "Qualidade", "player.audio" to "Áudio"), policy.labels)
        // "sd" has a blank label and "b"'s only option label is empty, so neither leaves an entry.
        assertEquals(mapOf("player.quality" to mapOf("hd" to "HD")), policy.options)
    }

    @Test
    fun accountPrecedenceTrailingTextAndBrokenPayloads() {
        // When both objects are present, "primeHubAccount" wins and n is 2.
        assertEquals(2, parseSettings("""{"account":{"n":1},"primeHubAccount":{"n":2}}""").json.getInt("n"))
        // A "primeHubAccount" that is not an object falls back to "account".
        assertEquals(1, parseSettings("""{"primeHubAccount":"text","account":{"n":1}}""").json.getInt("n"))
        // Trailing text fails the streaming read; the full parse still reads the object.
        assertEquals(1, parseSettings("""{"account":{"n":1}} trailing""").json.getInt("n"))
        // Input that is not JSON yields the shared EMPTY instance itself, not merely an equal
        // value.
        assertSame(SettingsState.EMPTY, parseSettings("not json"))
        // A visibility array, a revision-0 policy with no items, and no account object each leave
        // their part of the state empty.
        val bare = parseSettings("""{"primeHubVisibility":[true],"primeHubSettingsPolicy":{"revision":0,"items":{}}}""")
        assertEquals(null, bare.json)
        assertTrue(bare.headers.isEmpty())
        assertFalse(bare.config.active)
        // A policy with a revision but no items must equal the default snapshot.
        assertEquals(PrimeHubSnapshot(), parseSettings("""{"primeHubSettingsPolicy":{"revision":5}}""").config)
    }
}
