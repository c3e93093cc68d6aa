package app.core

import java.io.IOException
import java.util.concurrent.CancellationException
import okio.buffer

/**
 * Fetcher de arte que serve do cache em disco quando a cópia ainda vale e, senão, busca na rede;
 * se a rede falhar, volta para a cópia em disco.
 */
class ArtworkFetcher(
    val cacheKey: String,
    val options: coil.request.Options,
    val httpClient: Lazy<okhttp3.Call.Factory>,
    val diskCache: Lazy<coil.disk.DiskCache>,
) : coil.fetch.Fetcher {

    override suspend fun fetch(): coil.fetch.SourceResult {
        val cache = diskCache.value
        val cacheManager = ArtCacheManager
        // The disk cache is read only when the request's disk cache policy allows reads; otherwise
        // snapshot stays null and the network path always runs.
        val snapshot = if (options.diskCachePolicy.readEnabled) cache.openSnapshot(cacheKey) else null
        if (snapshot != null && ArtCacheManager.primary.isSnapshotFresh(cache, snapshot)) {
            return snapshotResult(snapshot, cache, coil.decode.DataSource.DISK)
        }

        // Miss ou validador expirado: consulta o host antes de decidir servir bytes cacheados.
        val staleSnapshot = snapshot
        val response =
            try {
                ArtCacheManager.primary.fetchRemoteArt(httpClient.value, cacheKey, options.headers)
            } catch (e: Exception) {
                // Any network failure except cancellation falls back to the stale snapshot;
                // cancellation is rethrown so it is never turned into a disk hit.
                if (staleSnapshot != null && e !is CancellationException) {
                    return snapshotResult(staleSnapshot, cache, coil.decode.DataSource.DISK)
                }
                staleSnapshot?.close()
                throw e
            }
        // Once a response arrives, the stale snapshot is released because the network result
        // replaces it.
        staleSnapshot?.close()

        try {
            if (options.diskCachePolicy.writeEnabled) {
                val writtenSnapshot = cacheManager.writeResponseToCache(cache, cacheKey, response)
                if (writtenSnapshot != null) {
                    // The bytes are now served from the written snapshot, so the response is no
                    // longer needed.
                    response.close()
                    return snapshotResult(writtenSnapshot, cache, coil.decode.DataSource.NETWORK)
                }
            }

            val body = response.body ?: error("Resposta sem corpo")
            val mediaType = body.contentType()
            // A missing media type is accepted; only a declared non-image type is rejected.
            if (mediaType != null && mediaType.type != "image") {
                throw IOException("A arte não veio como imagem")
            }

            // Sem gravação em disco: serve o corpo direto da resposta.
            return coil.fetch.SourceResult(
                coil.decode.ImageSource(body.source(), options.context),
                mediaType?.let { "${it.type}/${it.subtype}" },
                coil.decode.DataSource.NETWORK,
            )
        } catch (e: Throwable) {
            // Any failure here, including a missing body or a non-image type, closes the response
            // before rethrowing.
            response.close()
            throw e
        }
    }

    fun snapshotResult(
        snapshot: coil.disk.DiskCache.Snapshot,
        cache: coil.disk.DiskCache,
        dataSource: coil.decode.DataSource,
    ): coil.fetch.SourceResult {
        // The data file goes to the source, while the metadata file is read below as the saved
        // MIME type (both throw "snapshot is closed" once the snapshot is closed).
        val source = coil.decode.ImageSource(snapshot.data, cache.fileSystem, cacheKey, snapshot)
        val mimeType =
            runCatching {
                cache.fileSystem.source(snapshot.metadata).buffer().use { saved -> saved.readUtf8() }
            }.getOrNull()?.trim()?.takeIf { it.isNotEmpty() }
        return coil.fetch.SourceResult(source, mimeType, dataSource)
    }
}
