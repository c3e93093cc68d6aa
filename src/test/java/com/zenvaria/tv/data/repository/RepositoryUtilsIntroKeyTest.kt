package com.zenvaria.tv.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home collection intro cache's URL rule and key (app/home CacheMaintenance.recordIntroAccess). */
class RepositoryUtilsIntroKeyTest {
    @Test
    fun onlyNonHlsHttpUrlsAreRecorded() {
        assertTrue(RepositoryUtils.isNonHlsHttpUrl(" HTTPS://cdn.example.test/intro.mp4 ", false))
        assertTrue(RepositoryUtils.isNonHlsHttpUrl("http://cdn.example.test/intro.mp4", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.example.test/intro.mp4", true))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("ftp://cdn.example.test/intro.mp4", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.example.test/intro.M3U8", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.example.test/hls/intro", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.example.test/v?format=hls", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.example.test/v?type=hls", false))
    }

    @Test
    fun theKeyIsThePrefixAndTheSha256OfTheTrimmedUrl() {
        // SHA-256 of "abc".
        assertEquals(
            "home_collection_intro_v1_ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
            RepositoryUtils.buildIntroKey(" abc "),
        )
    }
}
