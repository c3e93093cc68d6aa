/*
 * Downloads a programme guide over OkHttp and checks that the body looks like an XML TV guide
 * before handing it to a parsing task. fetchGuide turns request, HTTP and format problems into
 * LoadException, which carries a permanent flag separating failures worth retrying from ones that
 * are not. The body is sniffed twice with mark and reset: first for gzip magic bytes, then for an
 * XML or tv preamble, so the task always gets the stream from its first byte. cachePrefix builds
 * file-name prefixes from hashes of a value and of cacheTag.
 */
package app.epg

import app.livetv.GuideTask
import app.playback.toUnsignedString
import com.zenvaria.tv.data.repository.ReceiverDispatchFunction
import com.zenvaria.tv.data.repository.SwitchMapper2
import gh.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

internal class EpgLoader(
    source: EpgSource,
    extraSources: List<EpgSource>,
    private val cacheDir: File,
    private val client: OkHttpClient,
    private val repository: ReceiverDispatchFunction,
    private val channelRepository: SwitchMapper2,
    private val cacheTag: String
) {
    private var source: EpgSource? = null
    private val pending = ArrayList<EpgSource>()
    private var lastUpdate = 0L
    var expiresAt = Long.MAX_VALUE
    private val lock = ApiException()
    /**
     * The constructor source comes first. Sources with a repeated url are dropped, and the first
     * one is kept.
     */
    private val sources: ArrayList<EpgSource> = ArrayList<EpgSource>((listOf<EpgSource>(source) + extraSources).distinctBy { it.url })
    private val entries = LinkedHashMap<String?, Epg>()
    private val queue = ArrayList<String?>()
    private val failed = ArrayList<String?>()
    private val active = ArrayList<String?>()

    internal companion object {
        // Result is "epg-" plus the unsigned string form of the value's hashCode, so different
        // values can share a key when their hashes collide.
        private fun cacheKey(value: String): String = "epg-" + value.hashCode().toUnsignedString()

        private suspend fun EpgLoader.fetchGuide(url: String, task: GuideTask): Epg {
            val request = try {
                Request.Builder()
                    .url(url)
                    .build()
            } catch (_: IllegalArgumentException) { throw LoadException("o endereço do guia é inválido", permanent = true)
            }
            val call = client.newCall(request)
            val response = try {
                suspendCancellableCoroutine<Response> { continuation ->
                    continuation.invokeOnCancellation { call.cancel() }
                    call.enqueue(ContinuationCallback(continuation))
                }
            } catch (error: IOException) { throw IOException("Falha na requisição: ${repository(error)}", error)
            }
            response.use { received ->
                if (!received.isSuccessful) {
                    throw LoadException(
                        "o servidor respondeu HTTP ${received.code}",
                        permanent = received.code < 500 && received.code != 408 && received.code != 429
                    )
                }
                val body = received.body ?: throw LoadException("a resposta veio vazia", permanent = true)
                val source = body.byteStream().buffered(65_536)
                // Reading two bytes and resetting leaves the stream unchanged for the checks
                // below.
                source.mark(2)
                val first = source.read()
                val second = source.read()
                source.reset()
                if (first == -1) {
                    throw LoadException("a resposta veio vazia", permanent = true)
                }
                // Responses may be gzip-compressed without a matching header
                val stream: InputStream = if (first == 0x1F && second == 0x8B) {
                    GZIPInputStream(source, 65_536).buffered(65_536)
                } else {
                    source
                }
                // The limit of 512 equals the preview size, so reset still works after reading the
                // full preview.
                stream.mark(512)
                val preview = ByteArray(512)
                var previewSize = 0
                while (previewSize < preview.size) {
                    val count = stream.read(preview, previewSize, preview.size - previewSize)
                    if (count < 0) {
                        break
                    }
                    previewSize += count
                }
                stream.reset()
                // A leading UTF-8 byte order mark and whitespace are removed before the prefix is
                // tested.
                val prefix = String(preview, 0, previewSize, Charsets.UTF_8).removePrefix("\uFEFF").trim()
                if (prefix.isEmpty()) {
                    throw LoadException("a resposta veio vazia", permanent = true)
                }
                if (prefix.startsWith("<?xml").not() &&
                    prefix.startsWith("<tv").not() &&
                    prefix.startsWith("<!DOCTYPE tv").not()
                ) {
                    throw LoadException("a resposta não é um guia de programação", permanent = true)
                }
                return try {
                    // The task gets the stream rewound to its start, and the response is closed by
                    // use when it returns.
                    task(stream)
                } catch (_: XmlPullParserException) { throw LoadException("o guia veio com erro de formato", permanent = true)
                }
            }
        }

        // Largest end time of each channel's last programme, or 0 when there is none
        private fun EpgLoader.latestEnd(guide: EpgList): Long =
            guide.channels.maxOfOrNull { it.programmes.lastOrNull()?.end ?: 0L } ?: 0L
    }

    /**
     * Example: with a blank cacheTag the result is "epg-<hash>-". Otherwise it is
     * "epg-<hash>-<taghash>-", with a trailing dash in both cases.
     */
    fun cachePrefix(value: String): String {
        val suffix = if (cacheTag.isBlank()) {
            ""
        } else {
            cacheTag.hashCode().toUnsignedString() + "-"
        }
        return cacheKey(value) + "-" + suffix
    }
}
