package app.home

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.repository.RepositoryUtils
import java.io.File
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home intro cache: CacheMaintenance.recordIntroAccess stamps a non-HLS http URL's key in the store's metadata. */
@RunWith(RobolectricTestRunner::class)
class IntroAccessRecordTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val dir = File(context.cacheDir, "intro_test")
    private val store = SimpleCache(dir, NoOpCacheEvictor(), StandaloneDatabaseProvider(context))

    @After
    fun tearDown() {
        CacheMaintenance.tokenStore = null
        store.release()
        dir.deleteRecursively()
    }

    @Test
    fun onlyNonHlsHttpUrlsAreRecordedUnderTheIntroKey() {
        assertTrue(RepositoryUtils.isNonHlsHttpUrl(" HTTPS://cdn.test/intro.mp4 ", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.test/intro.M3U8", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.test/hls/intro.ts", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("file:///intro.mp4", false))
        assertFalse(RepositoryUtils.isNonHlsHttpUrl("https://cdn.test/intro.mp4", true))
        val url = "https://cdn.test/intro.mp4"
        val hex = MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals("home_collection_intro_v1_$hex", RepositoryUtils.buildIntroKey(" $url "))

        CacheMaintenance.tokenStore = store
        CacheMaintenance.recordIntroAccess(url)
        CacheMaintenance.recordIntroAccess("https://cdn.test/master.m3u8")
        val meta = store.getContentMetadata(RepositoryUtils.buildIntroKey(url))
        assertTrue(meta.get("custom_primehub_home_intro_access", 0L) > 0L)
        assertEquals(setOf(RepositoryUtils.buildIntroKey(url)), store.keys)
    }
}
