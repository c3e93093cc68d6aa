package app.epg

import org.junit.Assert.assertEquals
import org.junit.Test

/** Which playlist a request is for: the session's own category wins; else the primary id or its fallback; without a primary, the fallback or the first available. */
class PlaylistIdResolverTest {
    private fun input(session: String = "", primary: String = "", fallback: String = "", available: List<String> = listOf(" p2 ", "p3")) =
        SourceInput(available, session, allowAll = true, primaryId = primary, fallbackId = fallback, fallbackMarker = "-",
            primaryFailedRecently = false, primaryWaiting = false)

    @Test
    fun requestsMatchThePrimaryOrFallbackUnlessTheSessionHasACategory() {
        assertEquals("all", PlaylistIdResolver.findMatchingCategory(input(session = " all ")))
        assertEquals(null, PlaylistIdResolver.findMatchingCategory(input(session = "p9")))
        assertEquals(false, PlaylistIdResolver.matchesPlaylist("p1", input(session = "p3", primary = "p1")))
        assertEquals(listOf(true, true, false), listOf("p1", " f1 ", "p2").map { PlaylistIdResolver.matchesPlaylist(it, input(primary = " p1", fallback = "f1")) })
        assertEquals(listOf(true, true, false), listOf("f1", "p2", "p3").map { PlaylistIdResolver.matchesPlaylist(it, input(fallback = " f1 ")) })
        assertEquals(false, PlaylistIdResolver.matchesPlaylist("p2", input()))
        assertEquals("", PlaylistIdResolver.resolveName("p1", " p1 "))
    }
}
