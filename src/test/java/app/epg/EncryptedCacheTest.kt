/*
 * Round-trips a string and a 200,000-byte file through EncryptedCache under the Robolectric
 * runner. It then checks that a changed token, a changed file or a cache with another name reads
 * as null rather than throwing.
 */
package app.epg

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedCacheTest {
    @Test
    fun stringTokensRoundTripAndBadTokensReadAsNull() {
        val cache = EncryptedCache("epg")
        val token = cache.encrypt("playlist secret")
        // The same text encrypts to a different token each time.
        assertNotEquals(token, cache.encrypt("playlist secret"))
        assertEquals("playlist secret", cache.decrypt(token))
        // Tokens are colon-separated with at least four parts; the three edits below change the
        // first part, drop the last part, and reverse the fourth.
        val parts = token.split(':')
        assertNull(cache.decrypt("sb2:" + token.substringAfter(':')))
        assertNull(cache.decrypt(parts.dropLast(1).joinToString(":")))
        assertNull(cache.decrypt(parts.take(3).joinToString(":") + ":" + parts[3].reversed()))
    }

    @Test
    fun filesRoundTripAndTamperedOrForeignFilesReadAsNull() {
        val dir = Files.createTempDirectory("cache").toFile()
        val file = File(dir, "guide.bin")
        val data = ByteArray(200_000) { (it % 251).toByte() }
        val cache = EncryptedCache("epg")
        cache.writeEncrypted(file) { it.write(data) }
        assertArrayEquals(data, cache.readDecrypted(file))
        // A cache with another name cannot read a file that this one wrote.
        assertNull(EncryptedCache("other").readDecrypted(file))
        val bytes = file.readBytes()
        // Adding one to the middle byte is enough for readDecrypted to return null.
        bytes[bytes.size / 2] = (bytes[bytes.size / 2] + 1).toByte()
        file.writeBytes(bytes)
        assertNull(cache.readDecrypted(file))
    }
}
