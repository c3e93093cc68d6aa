/*
 * Downloads an update APK into the app's cache updates directory and keeps it only if its byte
 * count and SHA-256 match the values carried by the AppUpdate. download validates the destination,
 * manifest fields and URL, clears the directory, then streams the HTTP body into a .part file
 * while hashing it and reporting progress. The .part file is renamed to the target only after the
 * size and hash checks pass, so the target only ever appears with verified contents. Errors from
 * the checks, the HTTP call or file I/O, other than cancellation, delete both files, go to the
 * downloader's failure reporter with stage download, and return as Result.failure.
 */
package app.update

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import okhttp3.Request

class DownloadApkJob(
    private val update: AppUpdate,
    private val downloader: UpdateDownloader,
    private val destinationFile: File,
    private val progressListener: (Long, Long) -> Unit
) {
    /**
     * Baixa o APK para o armazenamento privado do app, conferindo tamanho e SHA-256
     * com o manifesto e informando o progresso do download.
     */
    suspend fun download(): Result<File> {
        // A missing size or hash becomes 0 or an empty string here, which the check below rejects
        // as an incomplete manifest.
        val manifestAssetSize = update.assetSizeBytes ?: 0L
        val expectedHash = update.apkSha256.orEmpty().lowercase()
        val fileVersion = update.versionCode
        
        // Canonical paths resolve symlinks and dot segments, so the parent comparison below checks
        // real locations; the target must sit directly in cacheDir/updates.
        val updateDirectory = File(downloader.context.cacheDir, "updates").canonicalFile
        val targetFile = destinationFile.canonicalFile
        val partialFile = File(targetFile.parentFile, "${targetFile.name}.part").canonicalFile

        return try {
            check(targetFile.parentFile == updateDirectory) {
                "Destino de atualização fora do armazenamento privado."
            }
            // The hash must be exactly 64 lowercase hex characters, the length of a SHA-256
            // digest; it was already lowercased above.
            check(manifestAssetSize > 0L && Pattern.compile("^[a-f0-9]{64}$").matcher(expectedHash).matches()) {
                "Manifesto de atualização incompleto."
            }
            
            val assetUrl = update.assetUrl.orEmpty()
            check(downloader.acceptsCheck(assetUrl)) {
                "Download recusado: a atualização deve usar HTTPS do Acme Stream."
            }
            
            updateDirectory.mkdirs()
            
            // Remove os fragmentos ou arquivos obsoletos do diretório de updates
            updateDirectory.listFiles()?.forEach { cachedFile ->
                if (cachedFile.isFile) {
                    cachedFile.delete()
                }
            }
            
            // Limpa os arquivos alvo antes de começar o download
            if (targetFile.exists()) {
                targetFile.delete()
            }
            if (partialFile.exists()) {
                partialFile.delete()
            }

            val clientBuilder = downloader.okHttpClient.newBuilder()
            clientBuilder.connectTimeout(downloader.shortTimeoutMs, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(downloader.longTimeoutMs, TimeUnit.MILLISECONDS)
            // A call timeout of zero turns off OkHttp's whole-call limit, so a long download is
            // bounded only by the connect and per-read timeouts.
            clientBuilder.callTimeout(0L, TimeUnit.MILLISECONDS)
            val downloadClient = clientBuilder.build()
            
            val request = Request.Builder().url(assetUrl).build()
            
            val call = downloadClient.newCall(request)

            // Cancela a chamada HTTP quando a coroutine do download termina
            val cancelHandle = coroutineContext.job.invokeOnCompletion { call.cancel() }

            try {
                call.execute().use { receiverResponse ->
                    check(receiverResponse.isSuccessful) { "Falha no download: HTTP ${receiverResponse.code}" }
                    
                    val body = receiverResponse.body ?: error("Resposta de download vazia.")
                    
                    var totalBytesReceived = 0L
                    // contentLength is -1 when the server sends no length; takeIf maps that to
                    // null and skips the comparison, leaving the byte count check in the loop to
                    // enforce the size.
                    val manifestContentLength = body.contentLength().takeIf { it > 0L }
                    if (manifestContentLength != null) {
                        check(manifestContentLength == manifestAssetSize) {
                            "Tamanho informado pelo servidor não corresponde ao manifesto."
                        }
                    }

                    val sha256Digest = MessageDigest.getInstance("SHA-256")
                    
                    // Grava o corpo da resposta em disco enquanto calcula o SHA-256
                    body.byteStream().use { inputStream ->
                        FileOutputStream(partialFile).use { outputStream ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                // Cancellation surfaces here as a CancellationException, which the
                                // outer catch handles by deleting only the partial file and
                                // rethrowing.
                                coroutineContext.ensureActive()
                                val readBytes = inputStream.read(buffer)
                                if (readBytes <= 0) break
                                
                                totalBytesReceived += readBytes.toLong()
                                // Checked before writing, so the partial file never grows past the
                                // manifest size: with a size of 10000, the second 8192-byte chunk
                                // brings the total to 16384 and fails unwritten.
                                check(totalBytesReceived <= manifestAssetSize) {
                                    "APK excedeu o tamanho assinado no manifesto."
                                }
                                
                                outputStream.write(buffer, 0, readBytes)
                                sha256Digest.update(buffer, 0, readBytes)
                                progressListener(totalBytesReceived, manifestAssetSize)
                            }
                            outputStream.flush()
                            // Syncing forces the bytes to storage before the rename presents the
                            // file as finished.
                            outputStream.fd.sync()
                            
                            // Catches a stream that ended early, which the per-chunk check cannot
                            // see.
                            check(totalBytesReceived == manifestAssetSize) {
                                "Download incompleto: tamanho diferente do manifesto."
                            }

                            val actualHash = sha256Digest.digest()
                            // Turns the validated 64-character hex into 32 bytes, two characters
                            // per byte, so "7f" becomes 127.
                            val expectedHashBytes = expectedHash.chunked(2)
                                .map { it.toInt(16).toByte() }
                                .toByteArray()
                            
                            check(MessageDigest.isEqual(actualHash, expectedHashBytes)) {
                                "APK corrompido: SHA-256 diferente do manifesto."
                            }
                        }
                    }
                }
            } finally {
                // Detaching the handler keeps it from cancelling an already finished call when the
                // job later completes.
                cancelHandle.dispose()
            }

            // renameTo returns false instead of throwing, so the check turns a failed rename into
            // an error handled below.
            check(partialFile.renameTo(targetFile)) { "Não foi possível finalizar o APK verificado." }

            Result.success(targetFile)
        } catch (e: CancellationException) {
            partialFile.delete()
            throw e
        } catch (throwable: Throwable) {
            partialFile.delete()
            targetFile.delete()
            
            downloader.failureReporter(
                fileVersion,
                throwable.message,
                "download"
            )

            // InterruptedIOException includes socket read timeouts; the caller gets a friendlier
            // IOException with the original kept as its cause.
            val finalThrowable = when (throwable) {
                is InterruptedIOException -> IOException("A internet está lenta; tente de novo.", throwable)
                else -> throwable
            }
            Result.failure(finalThrowable)
        }
    }
}
