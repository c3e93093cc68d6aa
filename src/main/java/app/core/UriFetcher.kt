package app.core

import android.net.Uri
import coil.fetch.Fetcher
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.Lazy

class UriFetcher(
    private val fallbackLoader: Lazy<okhttp3.Call.Factory>,
    private val assetLoader: Lazy<coil.disk.DiskCache>,
) : Fetcher.Factory<Uri> {
    /**
     * Returns null to decline the model: non-HTTP(S) schemes and URLs without the asset path
     * segment.
     */
    override fun create(model: Uri, options: coil.request.Options, loader: coil.ImageLoader): Fetcher? {
        val uri = model
        // Only HTTP/HTTPS URIs are handled here.
        if (uri.scheme != "http" && uri.scheme != "https") return null
        val uriStr = uri.toString()

        // A cheap string check comes first; only then is the URL parsed and its path
        // segments searched for the local-asset segment.
        val isLocalAsset = uriStr.contains("app-collection-assets", ignoreCase = false) || uriStr.contains('%')
        val isLocalAssetUri = isLocalAsset && run {
            val trimmed = uriStr.trim()
            val parsed: HttpUrl? = try {
                trimmed.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
            parsed != null && parsed.pathSegments.contains("app-collection-assets")
        }

        if (!isLocalAssetUri) return null

        return ArtworkFetcher(
            cacheKey = uriStr,
            options = options,
            httpClient = fallbackLoader,
            diskCache = assetLoader,
        )
    }
}
