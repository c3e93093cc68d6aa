/*
 * Checks PlaybackSourceLinks. buildSourceLink trims its parts, lowercases the kind and
 * fingerprint, and puts the item id into the last path segment in encoded form. parseSourceLink
 * reverses it. The same test checks that isLinearChannel treats only links without a fingerprint
 * as linear.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackSourceLinksTest {
    private val source = "stremio-tv-" + "0123456789abcdef01234567"
    private val links = PlaybackSourceLinks

    @Test
    fun aStremioLiveChannelLinkCarriesItsItemAndOnlyUnpinnedLinksAreLinear() {
        // Padded source, kind and item are trimmed and the kind lowercased.
        val link = links.buildSourceLink(" $source ", " TV ", " tt0903747:1/2 ", null)!!
        assertEquals("primehub-stremio-tv://$source/tv/dHQwOTAzNzQ3OjEvMg", link)
        // Parsing also trims the padded link and restores the item id.
        assertEquals(StremioLiveStreamRef(source, "tv", "tt0903747:1/2", null), links.parseSourceLink(" $link "))
        // A fingerprint is appended, so this link is pinned.
        val pinned = links.buildSourceLink(source, "event", "e1", "ABCDEF0123456789")!!
        assertEquals("abcdef0123456789", links.parseSourceLink(pinned)?.candidateFingerprint)
        // A plain HTTP stream is not linear either.
        assertEquals(listOf(true, false, false), listOf(link, pinned, "http://x/live.m3u8").map { isLinearChannel(Channel("1", "c", it, "g")) })
    }

    @Test
    fun malformedLinksAndPartsAreRefused() {
        // Refused: a source id of the wrong shape, kind movie, a blank item and a non-hex
        // fingerprint.
        assertNull(links.buildSourceLink("stremio-tv-XYZ", "tv", "a", null))
        assertNull(links.buildSourceLink(source, "movie", "a", null))
        assertNull(links.buildSourceLink(source, "tv", " ", null))
        assertNull(links.buildSourceLink(source, "tv", "a", "not-hex"))
        // Refused: missing or empty item, kind movie, a non-hex fingerprint, an extra segment and
        // another scheme.
        listOf("primehub-stremio-tv://$source/tv", "primehub-stremio-tv://$source/movie/YQ", "primehub-stremio-tv://$source/tv/",
            "primehub-stremio-tv://$source/tv/YQ/abc", "primehub-stremio-tv://$source/tv/YQ/0123456789abcdef/x", "other://$source/tv/YQ")
            .forEach { assertNull(it, links.parseSourceLink(it)) }
        // channel is accepted as a kind when parsing.
        assertEquals("a", links.parseSourceLink("primehub-stremio-tv://$source/channel/YQ")?.itemId)
    }
}
