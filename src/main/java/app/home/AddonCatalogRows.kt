package app.home

import com.google.gson.Gson
import com.zenvaria.tv.data.api.StremioCatalogResponse
import com.zenvaria.tv.data.api.StremioMeta
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The home rows of the addon catalogs (CatalogMerger: the enabled catalogs with an addon url):
 * one row per catalog, its items the first page of the addon's catalog resource.
 *
 * The request is the one StreamRepository.loadCatalogPage (CatalogPageLoader3.kt) sends for the
 * first page: `<base>/catalog/<type>/<id>.json`, the addon url's own query kept after it; the base
 * is the addon url without its "manifest.json" (Addon.getManifestUrl's form). It answers with the
 * "metas" of the response, or its "items" for addons that use that name.
 *
 * An addon item becomes a home item when its id names the TMDB title directly ("tmdb:603" or
 * "603", the direct keys ResolveMetasContinuation takes first); its IMDb and name lookups (the
 * other tiers there, through TMDB) are not in the tree's build, so such items are left out.
 */
internal object AddonCatalogRows {
    private val gson = Gson()

    /** Whether [catalog] is an addon catalog the home loads (CatalogMerger's addonCatalogs). */
    fun isAddonCatalog(catalog: MediaItem2): Boolean =
        catalog.isEnabled && !catalog.isHidden && !catalog.addonUrl.isNullOrBlank()

    /**
     * The url of [catalog]'s first page: its addon source's catalog type and id (the catalog's
     * own id and first TMDB media type when it names none; "movie" without either).
     */
    fun firstPageUrl(catalog: MediaItem2): String {
        val source = catalog.sources.firstOrNull { it.kind == CatalogKind.ADDON_CATALOG }
        val type = source?.addonCatalogType ?: source?.mediaType ?: catalog.tmdbMediaTypes?.firstOrNull() ?: "movie"
        val id = source?.addonCatalogId ?: catalog.id
        val (base, query) = splitAddonUrl(catalog.addonUrl.orEmpty())
        val queryString = query?.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
        return "$base/catalog/${URLEncoder.encode(type, "UTF-8")}/${URLEncoder.encode(id, "UTF-8")}.json$queryString"
    }

    /**
     * An addon url as its base and query (StreamRepository.splitBaseUrlAndQuery's split), a trailing
     * "manifest.json" taken off the base: "http://h/a/manifest.json?k=1" gives ("http://h/a", "k=1").
     */
    fun splitAddonUrl(url: String): Pair<String, String?> {
        val at = url.trim().indexOf('?')
        val trimmed = url.trim()
        var base = (if (at < 0) trimmed else trimmed.substring(0, at)).trimEnd('/')
        if (base.lowercase(Locale.US).endsWith("/manifest.json")) base = base.dropLast("/manifest.json".length)
        return base to (if (at < 0) null else trimmed.substring(at + 1))
    }

    /**
     * Loads [catalog]'s row; a failed request (no answer, an HTTP error) throws, so the caller can
     * tell a failed catalog from an empty one.
     */
    fun loadRow(client: OkHttpClient, catalog: MediaItem2): Category {
        val request = Request.Builder().url(firstPageUrl(catalog)).get().build()
        val response = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            gson.fromJson(response.body?.string().orEmpty(), StremioCatalogResponse::class.java)
        } ?: StremioCatalogResponse()
        val metas = response.metas?.takeIf { it.isNotEmpty() } ?: response.items.orEmpty()
        val source = catalog.sources.firstOrNull { it.kind == CatalogKind.ADDON_CATALOG }
        val catalogType = MediaDetailsRepository.parseMediaType(source?.addonCatalogType ?: source?.mediaType)
        val items = metas.mapNotNull { toMediaItem(it, catalogType) }.distinctBy { it.mediaType to it.id }
        return Category(id = catalog.id, title = catalog.title, items = items)
    }

    /**
     * An addon item as a home item, or null when its id is no direct TMDB key or its type is
     * neither movie nor series (the catalog's type counts when the item names none).
     */
    fun toMediaItem(meta: StremioMeta, catalogType: MediaType?): MediaItem? {
        val rawId = meta.id?.trim().orEmpty()
        val tmdbId = (if (rawId.startsWith("tmdb:")) rawId.removePrefix("tmdb:") else rawId).toIntOrNull()
            ?: return null
        val type = MediaDetailsRepository.parseMediaType(meta.type) ?: catalogType ?: return null
        val releaseInfo = meta.releaseInfo?.trim()?.takeIf { it.isNotEmpty() }
        return MediaItem(
            id = tmdbId,
            title = meta.name?.trim().orEmpty(),
            overview = meta.description?.trim().orEmpty(),
            year = releaseInfo?.take(4).orEmpty(),
            releaseInfo = releaseInfo,
            mediaType = type,
            posterUrl = meta.poster?.trim().orEmpty(),
            backdropUrl = meta.background?.trim()?.takeIf { it.isNotEmpty() },
        )
    }
}
