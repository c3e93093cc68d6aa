/*
 * Feeds the Xtream conversion functions JSON and URL strings and checks the M3U text, the
 * credentials and the errors they produce. The write helper wraps writePlaylist around a
 * StringWriter and returns the entry count together with the text. The failure tests reuse the
 * same helper to capture the exception it throws.
 */
package app.epg

import java.io.BufferedWriter
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Xtream API's live list is written as an M3U playlist; credentials come from playlist URLs; account refusals become load errors. */
class XtreamPlaylistTest {
    /**
     * The playlist id is passed with surrounding spaces, and the output shows it trimmed to pl1.
     * The URL lambda falls back to the ts extension when a stream has none.
     */
    private fun write(json: String, categories: Map<String, String> = emptyMap()): Pair<Int, String> {
        val out = StringWriter()
        val count = BufferedWriter(out).use {
            XtreamPlaylist.writePlaylist(" pl1 ", categories, json.reader(), it) { id, ext -> "http://127.0.0.1/live/$id.${ext ?: "ts"}" }
        }
        return count to out.toString()
    }

    @Test
    fun writesEachLiveStreamAsAnExtinfEntry() {
        // The second category has no category_id, so it is dropped from the map.
        val categories = XtreamPlaylist.parseCategories("""[{"category_id":"7","category_name":"Esportes \"HD\""},{"category_name":"x"}]""".reader())
        assertEquals(mapOf("7" to "Esportes \"HD\""), categories)
        val (count, m3u) = write(
            """[{"stream_id":11,"name":"ESPN\n1","category_id":"7","epg_channel_id":"espn.br","stream_icon":"http://i/1.png",
                "tv_archive":"1","tv_archive_duration":"3","is_adult":"1","container_extension":"m3u8"},
               {"name":"no id"},
               {"stream_id":"12","name":"Radio X","category_id":"99","stream_type":"radio_streams","tv_archive":"1","tv_archive_duration":"x"}]""",
            categories)
        // The entry without a stream_id is skipped, but a string stream_id such as "12" still
        // counts.
        assertEquals(2, count)
        // Several conversions show in the output. The newline in the name becomes a space, and
        // double quotes in the group become single quotes. The unknown category 99 falls back to
        // Outros, and radio_streams adds radio="1". The non-numeric archive duration x leaves out
        // both catchup attributes.
        assertEquals(
            "#EXTM3U\n" +
                "#EXTINF:-1 tvg-id=\"espn.br\" tvg-name=\"ESPN 1\" tvg-logo=\"http://i/1.png\" group-title=\"Esportes 'HD'\" adult=\"1\"" +
                " catchup=\"xc\" catchup-days=\"3\" primehub-id=\"pl1:xtream:11\" primehub-sid=\"11\",ESPN 1\nhttp://127.0.0.1/live/11.m3u8\n" +
                "#EXTINF:-1 tvg-id=\"\" tvg-name=\"Radio X\" tvg-logo=\"\" group-title=\"Outros\" radio=\"1\"" +
                " primehub-id=\"pl1:xtream:12\" primehub-sid=\"12\",Radio X\nhttp://127.0.0.1/live/12.ts\n",
            m3u)
    }

    @Test
    fun credentialsComeFromGetPhpOrPlaylistPaths() {
        // The base URL is everything before get.php. The query keys match regardless of case, and
        // the outer spaces are trimmed.
        assertEquals(Account("http://127.0.0.1:8080/iptv", "u1", "p1"),
            XtreamPlaylist.parseCredentials(" http://127.0.0.1:8080/iptv/get.php?USERNAME=u1&password=p1&type=m3u "))
        assertEquals(Account("https://127.0.0.1/api", "u2", "p2"), XtreamPlaylist.parseCredentials("https://127.0.0.1/api/playlist/u2/p2/m3u"))
        // A missing password or a non-HTTP scheme yields null instead of an account.
        assertNull(XtreamPlaylist.parseCredentials("http://127.0.0.1/get.php?username=u1"))
        assertNull(XtreamPlaylist.parseCredentials("ftp://127.0.0.1/playlist/u/p"))
    }

    @Test
    fun refusedAccountsAndEmptyListsFailTheLoad() {
        fun failure(json: String) = runCatching { write(json) }.exceptionOrNull()!!
        // An Expired status gives a non-retryable failure whose message carries the status in
        // lower case.
        val expired = failure("""{"user_info":{"auth":1,"status":"Expired"}}""") as ChannelLoadException
        assertEquals("a conta está expired no servidor" to false, expired.message to expired.retryable)
        // An error field next to an Active status gives a retryable failure whose message includes
        // the error text.
        val refused = failure("""{"error":"banned","user_info":{"status":"Active"}}""") as ChannelLoadException
        assertTrue(refused.retryable && refused.message!!.contains("banned"))
        assertEquals("nenhum canal ao vivo na API", failure("[]").message)
        // Neither an id without a name nor a bare number yields an entry, so no valid channel
        // remains.
        assertEquals("nenhum canal válido na API", failure("""[{"stream_id":"1"},3]""").message)
        // A 404 becomes an error only when the second flag is true; a 403 is refused without retry
        // either way.
        assertNull(XtreamPlaylist.httpAuthError(404, false))
        assertEquals(false, XtreamPlaylist.httpAuthError(404, true)?.retryable)
        assertEquals(false, XtreamPlaylist.httpAuthError(403, false)?.retryable)
    }
}
