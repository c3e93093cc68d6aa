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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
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
 * "603", the direct keys ResolveMetasContinuation takes first) or when TMDB finds its IMDb id
 * ("tt0133093", ResolveMetasContinuation's IMDb tier: TMDB's find by external id, 4 at a time, each
 * IMDb id once); an item TMDB does not find, or whose lookup fails, is left out. The name lookups
 * (its last tiers, through ResolveDescriptorCoroutine / LockedTitleLookupLambda) are not in the
 * build, so items with neither key are left out too.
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
     * The url of [catalog]'s page after [skip] items: [firstPageUrl] with Stremio's `skip=<n>` extra
     * after the addon url's own query (StreamRepository.loadCatalogPage's query form); 0 gives the
     * first page's url.
     */
    fun pageUrl(catalog: MediaItem2, skip: Int): String {
        val url = firstPageUrl(catalog)
        if (skip <= 0) return url
        return url + (if ('?' in url) "&" else "?") + "skip=$skip"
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
    suspend fun loadRow(client: OkHttpClient, details: MediaDetailsRepository, catalog: MediaItem2, skip: Int = 0): Category {
        val request = Request.Builder().url(pageUrl(catalog, skip)).get().build()
        val response = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            gson.fromJson(response.body?.string().orEmpty(), StremioCatalogResponse::class.java)
        } ?: StremioCatalogResponse()
        val metas = response.metas?.takeIf { it.isNotEmpty() } ?: response.items.orEmpty()
        val source = catalog.sources.firstOrNull { it.kind == CatalogKind.ADDON_CATALOG }
        val catalogType = MediaDetailsRepository.parseMediaType(source?.addonCatalogType ?: source?.mediaType)
        val imdbKeys = resolveImdbIds(details, metas, catalogType)
        val items = metas.mapNotNull { meta ->
            toMediaItem(meta, catalogType) ?: imdbId(meta)?.let { imdbKeys[it] }?.let { (type, id) ->
                toMediaItem(meta.copy(id = "tmdb:$id", type = if (type == MediaType.TV) "series" else "movie"), type)
            }
        }.distinctBy { it.mediaType to it.id }
        return Category(id = catalog.id, title = catalog.title, items = items)
    }

    /** The IMDb id of [meta] ("tt0133093", also "tt0944947:1:2" of an episode), or null. */
    fun imdbId(meta: StremioMeta): String? =
        meta.id?.trim()?.substringBefore(':')?.takeIf { it.startsWith("tt") && it.length > 2 }

    /**
     * TMDB's key of each IMDb id of [metas] that has no direct TMDB key: TMDB's find by external
     * id, 4 lookups at a time; the item's type (else the catalog's) picks the movie or the TV
     * result, and without either the first result of the two. A failed or empty lookup gives none.
     */
    private suspend fun resolveImdbIds(
        details: MediaDetailsRepository,
        metas: List<StremioMeta>,
        catalogType: MediaType?,
    ): Map<String, Pair<MediaType, Int>> = coroutineScope {
        val limiter = Semaphore(4)
        val wanted = LinkedHashMap<String, MediaType?>()
        for (meta in metas) {
            if (toMediaItem(meta, catalogType) != null) continue
            val imdbId = imdbId(meta) ?: continue
            wanted.putIfAbsent(imdbId, MediaDetailsRepository.parseMediaType(meta.type) ?: catalogType)
        }
        wanted.map { (imdbId, type) ->
            async {
                limiter.withPermit {
                    try {
                        val found = details.getTmdbApi().findByExternalId(imdbId, details.getApiKey(), "imdb_id")
                        val movie = found.movieResults.firstOrNull()?.let { MediaType.MOVIE to it.id }
                        val tv = found.tvResults.firstOrNull()?.let { MediaType.TV to it.id }
                        val key = when (type) {
                            MediaType.MOVIE -> movie
                            MediaType.TV -> tv
                            null -> movie ?: tv
                        }
                        key?.let { imdbId to it }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }.awaitAll().filterNotNull().toMap()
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
