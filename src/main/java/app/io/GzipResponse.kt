package app.io

import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

/**
 * Inflates a gzip body (ApiInterceptor kind 0's compressed JSON answers) into memory, reading at
 * most [maxSize] inflated bytes: a body that inflates past the limit, or is not valid gzip, fails
 * with an IOException, which the interceptor turns into its error response.
 */
fun BufferedSource.readGzipResponse(maxSize: Long): BufferedSource {
    val inflated = Buffer()
    GzipSource(this).use { gzip ->
        while (true) {
            val read = gzip.read(inflated, 8192L)
            if (read == -1L) break
            if (inflated.size > maxSize) {
                inflated.clear()
                throw IOException("Compressed API response exceeded the size limit.")
            }
        }
    }
    return inflated
}
