package app.cast

import app.playback2.StreamFileServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** A stream on 127.0.0.1 fetched through the relay's local URL: whole file, then a range. */
@RunWith(RobolectricTestRunner::class)
class StreamProxyTest {
    @Test
    fun relaysStreamAndRange() {
        val origin = StreamFileServer().start()
        // The third argument is an identity function, which returns its input unchanged.
        val proxy = StreamProxy({ OkHttpClient() }, CastLogger("StreamProxy"), { it })
        try {
            proxy.start("127.0.0.1")
            // The local URL ends in /media.wav even though the origin serves /stream/movie.wav.
            val local = proxy.urlFor(origin.url, mapOf("Referer" to "http://127.0.0.1/"))
            assertTrue(local, local.startsWith("http://127.0.0.1:") && local.endsWith("/media.wav"))

            val whole = URL(local).openConnection() as HttpURLConnection
            assertEquals(200, whole.responseCode)
            assertArrayEquals(origin.file, whole.inputStream.use { it.readBytes() })

            val part = URL(local).openConnection() as HttpURLConnection
            // A range from byte 36 to the end gives 206 and "bytes 36-(size-1)/size", for example
            // 36-99/100 for a 100-byte file.
            part.setRequestProperty("Range", "bytes=36-")
            assertEquals(206, part.responseCode)
            assertEquals("bytes 36-${origin.file.size - 1}/${origin.file.size}", part.getHeaderField("Content-Range"))
            assertArrayEquals(origin.file.copyOfRange(36, origin.file.size), part.inputStream.use { it.readBytes() })
            // Each client request reaches the origin as its own call on the origin's path.
            assertEquals(listOf("/stream/movie.wav", "/stream/movie.wav"), origin.calls.toList())
        } finally {
            // Stopped in finally, so both servers shut down even when an assertion fails.
            proxy.stop()
            origin.stop()
        }
    }
}
