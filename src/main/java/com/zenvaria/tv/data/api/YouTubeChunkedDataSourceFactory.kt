package com.zenvaria.tv.data.api

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Factory para stream de YouTube (googlevideo.com) em pedaços.
 */
class YouTubeChunkedDataSourceFactory(
    private val userAgent: String? = null,
    private val chunkSizeBytes: Long = 10L * 1024L * 1024L, // 10MB
    private val clientOverride: OkHttpClient? = null,
    /**
     * Quando true, as leituras do source chunked passam por um `Mp4SeekBuffer`. Padrão false.
     */
    private val alignToBoxes: Boolean = false,
    private val cutSignal: StreamTracker? = null
) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        val ua = userAgent?.takeIf { it.isNotBlank() }
            ?: "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36"

        // Use the lazily initialized shared client.
        val client = clientOverride ?: httpClient
        val upstream = OkHttpDataSource.Factory(client).setUserAgent(ua).createDataSource()
        return ChunkedDataSource(upstream, client, chunkSizeBytes, ua, alignToBoxes, cutSignal)
    }

    companion object {
        private const val TAG = "YTChunkedDS"

        // Uma única instância de OkHttpClient por processo.
        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectionPool(ConnectionPool(5, IDLE_CONNECTION_SECONDS, TimeUnit.SECONDS))
                .build()
        }

        // Tempo ocioso curto para a pool de conexões esvaziar em segundos.
        private const val IDLE_CONNECTION_SECONDS = 10L
    }

    class ChunkedDataSource(
        private val upstream: DataSource,
        private val client: OkHttpClient,
        private val chunkSize: Long,
        private val userAgent: String,
        private val alignToBoxes: Boolean,
        private val cutSignal: StreamTracker?
    ) : DataSource {
        /**
         * A unique id per data source, reported to cutSignal when a cut ends this stream.
         */
        private val streamId = TrailerStreamSupport.NEXT_STREAM_ID.incrementAndGet()

        private var currentUri: Uri? = null
        private var originalDataSpec: DataSpec? = null

        // Estado do chunk atual
        private var currentChunkStart: Long = 0L
        private var currentChunkEnd: Long = 0L
        private var bytesReadInChunk: Long = 0L

        // Comprimento pedido na requisição atual
        private var currentRequestLength: Long = 0L

        // Comprimento total restante a partir da posição do DataSpec (-1 quando desconhecido)
        private var totalContentLength: Long = -1L
        private var currentResponse: Response? = null
        private var currentInputStream: InputStream? = null
        private var isYouTubeStream: Boolean = false

        // Indica que a leitura terminou por um código de corte, e não por um erro.
        private var endedByCut = false

        companion object {
            /**
             * Whether [source]'s last read ended on a cut code rather than an error; read anew on
             * each call.
             */
            @JvmStatic
            fun wasEndedByCut(source: ChunkedDataSource): Boolean = source.endedByCut
        }

        // Null quando `alignToBoxes` é false.
        private val aligner = if (alignToBoxes) Mp4SeekBuffer() else null

        override fun getResponseHeaders(): Map<String, List<String>> = Collections.emptyMap()

        override fun addTransferListener(transferListener: TransferListener) {
            upstream.addTransferListener(transferListener)
        }

        override fun open(dataSpec: DataSpec): Long {
            val uri = dataSpec.uri
            val host = uri.host ?: ""
            // Only googlevideo.com hosts are chunked. Every other host is fully delegated to
            // upstream for open, read and close.
            isYouTubeStream = host.endsWith("googlevideo.com")
            if (!isYouTubeStream) {
                return upstream.open(dataSpec)
            }

            originalDataSpec = dataSpec
            currentChunkStart = dataSpec.position
            endedByCut = false

            // Tenta extrair o comprimento total a partir do parâmetro da URL "clen" ou dataSpec.length
            totalContentLength = dataSpec.length
            if (totalContentLength == -1L) {
                uri.getQueryParameter("clen")?.toLongOrNull()?.let { clen ->
                    totalContentLength = (clen - currentChunkStart).coerceAtLeast(0L)
                }
            }

            val openedChunkLength = openNextChunk()

            // Reinicia o buffer de alinhamento na nova posição.
            aligner?.seek(currentChunkStart)
            return openedChunkLength
        }

        override fun getUri(): Uri? {
            return if (isYouTubeStream) currentUri else (upstream.uri ?: currentUri)
        }

        override fun close() {
            if (isYouTubeStream) {
                closeCurrentConnection()
            } else {
                upstream.close()
            }
            aligner?.reset()
            currentUri = null
            originalDataSpec = null
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (!isYouTubeStream) return upstream.read(buffer, offset, length)
            val localAligner = aligner ?: return readChunk(buffer, offset, length)
            // The aligner reads the current endedByCut value each time it asks, so it can tell a
            // cut from a normal end.
            return localAligner.read(buffer, offset, length, { b, o, l -> readChunk(b, o, l) }) { endedByCut }
        }

        fun openNextChunk(): Long {
            val dataSpec = originalDataSpec ?: throw IllegalStateException("Dados da requisição ausentes")
            val alreadyRead = currentChunkStart - dataSpec.position

            // Bytes restantes, ou -1 quando o total é desconhecido.
            val remaining = if (totalContentLength != -1L) (totalContentLength - alreadyRead).coerceAtLeast(0L) else -1L

            // Nothing is requested when no bytes remain. readChunk then finds no stream and
            // reports end of input.
            if(remaining == 0L){
                return 0L // nada a ler
            }

            // With an unknown total, a full chunk is always requested. With 3 MB remaining and 10
            // MB chunks, only 3 MB are requested.
            val reqLen = if (remaining == -1L) chunkSize else minOf(chunkSize, remaining)

            currentRequestLength = reqLen
            // Range ends are inclusive. A start of 0 with 10485760 bytes gives an end of 10485759.
            currentChunkEnd = currentChunkStart + reqLen - 1L
            bytesReadInChunk = 0L

            val response = try {
                executeRequest(dataSpec)
            } catch (e: Exception) {
                // The error is logged with the host, then rethrown unchanged so open or readChunk
                // sees the original exception.
                android.util.Log.e(TAG, "Erro ao abrir pedaço YouTube: ${dataSpec.uri.host} - ${e.message}")
                throw e
            }

            if (totalContentLength == -1L) {
                val cr = response.header("Content-Range")
                // The total is the part after the last '/', so "bytes 0-1023/5000" gives 5000. If
                // it is '*', blank or not positive, the Content-Length of a full (200) response is
                // used instead.
                val total = cr
                    ?.takeIf { it.isNotBlank() }
                    ?.substringAfterLast('/', "")
                    ?.trim()
                    ?.takeIf { it.isNotBlank() && it != "*" }
                    ?.toLongOrNull()
                    ?.takeIf { it > 0L }
                    ?: response.takeIf { it.code == 200 }?.header("Content-Length")
                        ?.trim()
                        ?.toLongOrNull()
                        ?.takeIf { it > 0L }
                if (total != null) {
                    totalContentLength = (total - dataSpec.position).coerceAtLeast(0L)
                }
            }

            // This is the remaining length from currentChunkStart, or -1 when unknown. Callers
            // inside readChunk ignore it.
            return if (totalContentLength != -1L) {
                (totalContentLength - alreadyRead).coerceAtLeast(0L)
            } else {
                -1L
            }
        }

        fun executeRequest(dataSpec: DataSpec): Response {
            // Fecha qualquer resposta anterior antes de abrir um novo pedaço.
            closeCurrentConnection()

            val requestBuilder = Request.Builder()
                .url(dataSpec.uri.toString())
                .header("User-Agent", userAgent)
                .header("Accept", "*/*")
                .header("Accept-Encoding", "identity")

            // Copia cabeçalhos do DataSpec (sem Range)
            for ((key, value) in dataSpec.httpRequestHeaders) {
                // Any Range from the caller is dropped, because each chunk sets its own range.
                if (!key.equals("Range", ignoreCase = true)) {
                    requestBuilder.header(key, value)
                }
            }

            // Faixa específica deste pedaço
            requestBuilder.header("Range", "bytes=$currentChunkStart-$currentChunkEnd")

            val response = client.newCall(requestBuilder.build()).execute()
            val code = response.code
            // Both a full response (200) and a partial one (206) are accepted. Otherwise the
            // response is closed before the throw, and at most 180 characters of its body go into
            // the message.
            if (code != 200 && code != 206) {
                val errorBody = response.body?.runCatching { string().take(180) }?.getOrNull()
                response.close()
                throw HttpException(code, "YouTube respondeu HTTP $code para o pedaço $currentChunkStart-$currentChunkEnd ${errorBody.orEmpty()}")
            }

            currentResponse = response
            // Taken from the final request, so the URI reflects any redirects.
            currentUri = Uri.parse(response.request.url.toString())
            currentInputStream = response.body?.byteStream()

            return response
        }

        fun readChunk(buffer: ByteArray, offset: Int, length: Int): Int {
            // There is no stream after a cut, after a short response, or when nothing remained to
            // be read.
            val stream = currentInputStream ?: return C.RESULT_END_OF_INPUT

            val read = stream.read(buffer, offset, length)
            if (read == -1) {
                // Fim do fluxo desta resposta (um pedaço do YouTube)
                val bytesReadInCurrentRequest = bytesReadInChunk
                closeCurrentConnection()

                // Tenta buscar o próximo trecho APENAS se terminamos de ler o req. atual ("bytesReadInChunk >= currentRequestLength")
                if (bytesReadInChunk >= currentRequestLength) {
                    // Advance by the bytes this response actually delivered, not by the requested
                    // length. For example, a 10485760-byte chunk starting at 0 moves the next
                    // start to 10485760.
                    currentChunkStart += bytesReadInCurrentRequest

                    // Avaliar se atingimos o fim total do conteúdo
                    val total = originalDataSpec?.position ?: 0L
                    // Offsets are relative to the original position. With position 1000 and a
                    // total of 5000, the end is reached once currentChunkStart reaches 6000.
                    val isEof = totalContentLength != -1L && ((currentChunkStart - total) >= totalContentLength)

                    if (!isEof) {
                        try {
                            openNextChunk()
                            val nextStream = currentInputStream
                            if (nextStream != null) {
                                val nextRead = nextStream.read(buffer, offset, length)
                                if (nextRead != -1) {
                                    bytesReadInChunk += nextRead
                                    return nextRead
                                }
                                return nextRead
                            }
                        } catch (e: IOException) {
                            val code = (e as? HttpException)?.code
                            android.util.Log.w(TAG, "deu retry -> ${e.message}")

                            // Um código de corte encerra este pedaço como fim de dados em vez de propagar o erro.
                            if (code != null && code in TrailerStreamSupport.END_OF_TRAILER_CODES) {
                                endedByCut = true
                                // Avisa quem acompanha o corte deste stream.
                                cutSignal?.addStream(streamId)
                            } else {
                                throw e
                            }
                        }
                    }
                }
                return C.RESULT_END_OF_INPUT
            }

            bytesReadInChunk += read
            return read
        }

        fun closeCurrentConnection() {
            // Close failures are ignored so they cannot hide the error or read that triggered the
            // close.
            runCatching { currentInputStream?.close() }
            runCatching { currentResponse?.close() }
            currentInputStream = null
            currentResponse = null
        }
    }
}
