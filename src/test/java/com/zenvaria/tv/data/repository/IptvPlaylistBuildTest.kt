/*
 * Builds an app graph over the shared settings store and stores one enabled playlist for the
 * default profile that points at a local M3U route. It then runs refreshCatalog,
 * resolvePlaybackUrl and warmPlaylist in that order, each relying on the catalog the refresh
 * built. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** Refreshing the catalog downloads the profile's playlist from its server and builds its channels. */
@RunWith(RobolectricTestRunner::class)
class IptvPlaylistBuildTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun downloadedPlaylistBuildsChannels() = runBlocking {
        // Only lista.m3u is served; its header names an EPG URL, both entries carry group-title,
        // and only the first has tvg-id. Every other path gets 404.
        val server = JsonRoutes { call ->
            if (call.path == "lista.m3u") 200 to "#EXTM3U x-tvg-url=\"http://127.0.0.1/epg.xml\"\n" +
                "#EXTINF:-1 tvg-id=\"a.br\" group-title=\"Notícias\",Canal A\nhttp://127.0.0.1/a.ts\n" +
                "#EXTINF:-1 group-title=\"Esportes\",Canal B\nhttp://127.0.0.1/b.ts\n"
            else 404 to ""
        }.start()
        try {
            val graph = AppGraph(context)
            val iptv = graph.iptv
            context.dataStore.edit {
                // The profile's playlists are stored as a JSON array under the default profile's
                // key; m3uUrl is built from the server's base URL.
                it[iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
            // Downloads and parses the enabled playlist; channel names and groups follow the
            // file's order, and each channel keeps its playlist's id.
            val snapshot = iptv.refreshCatalog()
            assertEquals(listOf("Canal A", "Canal B"), snapshot.channels.map { it.name })
            assertEquals(listOf("Notícias", "Esportes"), snapshot.channels.map { it.group })
            assertEquals(listOf("pl1", "pl1"), snapshot.channels.map { it.playlistId })
            // Called with no arguments, it returns the first channel's stream URL.
            assertEquals("http://127.0.0.1/a.ts", iptv.resolvePlaybackUrl())
            // Prepares only the RAW storage mode; the callback does nothing, and !! fails the test
            // on a null result.
            val warm = iptv.warmPlaylist(setOf(StorageMode.RAW)) {}!!
            assertEquals(2, warm.channelCount)
            assertEquals(true, warm.anyPreparationComplete)
            // The app's DataStore outlives the test in this sandbox: the playlist goes again.
            context.dataStore.edit { it.remove(iptv.playlistKey("default")) }
            graph.close()
        } finally {
            server.stop()
        }
    }
}
