package app.epg

import java.nio.file.Files
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileCacheTest {
    @Test
    fun storedListIsServedOnlyForItsOwnerAndRevision() {
        val dir = Files.createTempDirectory("contas").toFile()
        val json = JSONObject()
            .put("cliente", 7L).put("perfil", "p1").put("revisao", "r2")
            .put("lista", "http://lists.test/a.m3u").put("em", 1234L)
        val text = json.toString().toByteArray(Charsets.UTF_8)
        EncryptedCache.shared.writeEncrypted(ProfileCache(dir).cacheFile("pl-1")) { it.write(text) }

        // A fresh cache that may only look in memory finds nothing.
        assertNull(ProfileCache(dir).getCachedList("pl-1", OwnerKey(7L, "p1"), "r2", true))

        val cache = ProfileCache(dir)
        val hit = cache.getCachedList(" pl-1 ", OwnerKey(7L, "p1"), "r2", false)
        assertEquals("http://lists.test/a.m3u", hit?.listUrl)
        assertEquals(1234L, hit?.playlistId)
        // Another revision or another profile of the same client is a miss.
        assertNull(cache.getCachedList("pl-1", OwnerKey(7L, "p1"), "r3", false))
        assertNull(cache.getCachedList("pl-1", OwnerKey(7L, "p2"), "r2", false))
        // The entry read from disk stays in memory for memory-only lookups.
        assertEquals("http://lists.test/a.m3u", cache.getCachedList("pl-1", OwnerKey(7L, "p1"), "r2", true)?.listUrl)
    }
}
