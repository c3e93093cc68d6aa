package app.core

import android.net.Uri
import coil.fetch.Fetcher.Factory as g_2
import coil.fetch.Fetcher as h
import okhttp3.HttpUrl as z_2
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.Lazy

class UriFetcher(
    private val fallbackLoader: Lazy<Any?>,
    private val assetLoader: Lazy<Any?>,
) : g_2<Uri> {
    /**
     * Returns null to decline the model: non-HTTP(S) schemes and URLs without the asset path
     * segment.
     */
    override fun create(model: Uri, options: coil.request.Options, loader: coil.ImageLoader): h? {
        // Throws ClassCastException if model is not a Uri.
        val uri = model as Uri
        // Only HTTP/HTTPS URIs are handled here.
        if (uri.scheme != "http" && uri.scheme != "https") return null
        val uriStr = uri.toString()

        // A cheap string check comes first; only then is the URL parsed and its path
        // segments searched for the local-asset segment.
        val isLocalAsset = uriStr.contains("app-collection-assets", ignoreCase = false) || uriStr.contains('%')
        val isLocalAssetUri = isLocalAsset && run {
            val trimmed = uriStr.trim()
            val parsed: z_2? = try {
                trimmed.toHttpUrlOrNull()
            } catch (e: IllegalArgumentException) {
                null
            }
            parsed != null && parsed.pathSegments.contains("app-collection-assets")
        }

        if (!isLocalAssetUri) return null

        @Suppress("UNCHECKED_CAST")
        return ArtworkFetcher(
            cacheKey = uriStr,
            options = options,
            httpClient = fallbackLoader as Lazy<okhttp3.Call.Factory>,
            diskCache = assetLoader as Lazy<coil.disk.DiskCache>,
        )
    }
}
